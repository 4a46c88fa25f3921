/*
 * An Ordering that inverts another by swapping compare's arguments; equality, hashing and toString
 * all go through the wrapped ordering.
 */
package unnamed;

import java.io.Serializable;

public final class ReversedComparator extends Ordering implements Serializable {
    public final Ordering forward;

    public ReversedComparator(Ordering forward) {
        // getClass() rejects a null forward with NullPointerException at construction.
        forward.getClass();
        this.forward = forward;
    }

    @Override
    public final Ordering getForward() {
        return forward;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Example: with ascending integers, compare(1, 2) returns forward.compare(2, 1), which is
        // positive.
        return forward.compare(b, a);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ReversedComparator) {
            if (!forward.equals(((ReversedComparator) object).forward)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal wrappers keep equal hashes; Integer.MIN_VALUE negates to itself.
        return -forward.hashCode();
    }

    @Override
    public final String toString() {
        String s = String.valueOf(forward);
        // 10 is the length of ".reverse()", so the builder never grows.
        int length = s.length() + 10;
        StringBuilder stringBuilder = new StringBuilder(length);
        stringBuilder.append(s);
        stringBuilder.append(".reverse()");
        return stringBuilder.toString();
    }
}
