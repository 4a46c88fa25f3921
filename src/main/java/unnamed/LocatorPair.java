/*
 * Immutable pair of playback positions compared by value. toString prints one position when both
 * are equal, as "[p]", and both otherwise, as "[p, q]".
 */
package unnamed;

public final class LocatorPair
{
    public final PlaybackPosition first;
    public final PlaybackPosition second;

    public LocatorPair(final PlaybackPosition first, final PlaybackPosition second) {
        this.first = first;
        this.second = second;

    }

    public boolean equals(final Object o) {
        return this == o || (o != null && this.getClass() == o.getClass() && this.first.equals(((LocatorPair)o).first) && this.second.equals(((LocatorPair)o).second));
    }

    public int hashCode() {
        // Order matters: (a, b) and (b, a) are unequal and usually hash differently.
        return 31 * this.first.hashCode() + this.second.hashCode();
    }

    public String toString() {
        return "[" + this.first + (this.first.equals(this.second) ? "" : ", " + this.second) + "]";
    }
}
