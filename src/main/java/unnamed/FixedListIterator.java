/*
 * Bidirectional list iterator over an ImmutableList that reads elements with list.get and rejects
 * add and set with UnsupportedOperationException. The cursor index sits between elements: next
 * returns the element at index and then advances, while previous steps back and then returns.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class FixedListIterator extends UnsupportedIterator implements ListIterator {
    public final ImmutableList list;
    public int index;
    /**
     * Read once in the constructor; hasNext compares against this snapshot, not the list's live
     * size.
     */
    public final int size;

    public FixedListIterator(ImmutableList list, int index) {
        super(0);
        int listSize = list.size();
        ContextUtils.checkPositionIndex(index, listSize);
        this.size = listSize;
        this.index = index;
        this.list = list;
    }

    public final Object getElement(int position) {
        return this.list.get(position);
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        boolean result = this.index < this.size ? true : false;
        return result;
    }

    @Override
    public final boolean hasPrevious() {
        boolean result = this.index > 0 ? true : false;
        return result;
    }

    @Override
    public final Object next() {
        if(!this.hasNext()) {
            throw new NoSuchElementException();
        }

        int current = this.index;
        this.index = current + 1;
        return this.getElement(current);
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if(!this.hasPrevious()) {
            throw new NoSuchElementException();
        }

        // Example: on a three-element list with index 3, previous sets index to 2 and returns
        // element 2, and a following next returns that same element again.
        int current = this.index - 1;
        this.index = current;
        return this.getElement(current);
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
