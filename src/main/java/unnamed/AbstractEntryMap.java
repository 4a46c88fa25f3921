/*
 * Base for map-like types whose equality, hash code and text all come from the entry set that
 * getEntrySet returns.
 */
package unnamed;

public abstract class AbstractEntryMap {
    public transient KeySet keySet;

    public transient ValueCollection values;

    public transient EntrySet entrySet;

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else {
            boolean result;
            // Objects that are not maps are unequal; two maps are equal when their entry sets are,
            // and both sides are cast to EntryMap to get those sets.
            if(other instanceof AbstractEntryMap) {
                AbstractEntryMap otherMap = (AbstractEntryMap) other;
                result = ((EntryMap) this).getEntrySet().equals(((EntryMap) otherMap).getEntrySet());
            } else {
                result = false;
            }

            return result;
        }
    }

    public final int hashCode() {
        return this.getEntrySet().backingMap.hashCode();
    }

    public abstract EntrySet getEntrySet();

    public final String toString() {
        return this.getEntrySet().backingMap.toString();
    }
}
