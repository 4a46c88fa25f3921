/*
 * A set holding exactly one element. Size is always 1, membership comes from the element's equals,
 * and iteration yields only that element, so the element must not be null.
 */
package unnamed;

import java.util.Iterator;

public final class SingleElementSet extends ConstantSet {
    public final transient Object element;

    @Override
    public final Iterator iterator() {
        return new SingleItemIterator(this.element);
    }

    @Override
    public final int hashCode() {
        // Matches the Set contract, under which a set's hash code is the sum of its elements' hash
        // codes.
        return this.element.hashCode();
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final String toString() {
        return Texts.concat("[", this.element.toString(), "]");
    }

    public SingleElementSet(Object obj) {
        this.element = obj;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        // The element is always written at index 0 and the count 1 is returned, so the array needs
        // at least one slot.
        objArr[0] = this.element;
        return 1;
    }
}
