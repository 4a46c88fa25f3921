/*
 * Read-only ListIterator over strings that wraps the listIterator of the backing list held by one
 * of three list types. kind only records which constructor was used, and every method behaves the
 * same for each kind. Navigation calls pass straight to the wrapped iterator and cast elements to
 * String. add, set and remove always throw UnsupportedOperationException, so the backing list
 * cannot be changed through this iterator.
 */
package unnamed;

import java.util.ListIterator;

public final class TypedListIterator implements ListIterator {
    public final int kind;
    public final ListIterator iterator;

    /**
     * The start index is passed on unchanged, so the first next() returns element i; an index
     * outside 0 to size makes the backing listIterator throw.
     */
    public TypedListIterator(ReadOnlyList readOnlyList, int i) {
        this.kind = 0;
        ListIterator listIterator;
        listIterator = readOnlyList.list.listIterator(i);
        iterator = listIterator;
    }

    public TypedListIterator(StringListView source, int i) {
        this.kind = 1;
        iterator = source.list.listIterator(i);
    }

    public TypedListIterator(FixedStringList source, int i) {
        this.kind = 2;
        iterator = source.list.listIterator(i);
    }

    @Override
    public final void add(Object o) {
        switch (kind) {
            // The String cast runs before the throw, so a non-String argument gets
            // ClassCastException instead.
            case 0 -> { String str = (String) o; throw new UnsupportedOperationException(); }
            case 1 -> { String str = (String) o; throw new UnsupportedOperationException(); }
            default -> { String str = (String) o; throw new UnsupportedOperationException(); }
        }
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            // hasNext and hasPrevious only query the wrapped cursor; only next and previous move
            // it.
            case 0 -> { return iterator.hasNext(); }
            case 1 -> { return iterator.hasNext(); }
            default -> { return iterator.hasNext(); }
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (kind) {
            case 0 -> { return iterator.hasPrevious(); }
            case 1 -> { return iterator.hasPrevious(); }
            default -> { return iterator.hasPrevious(); }
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            // The cast makes a non-String element fail here with ClassCastException rather than
            // later at the caller.
            case 0 -> { return (String) iterator.next(); }
            case 1 -> { return (String) iterator.next(); }
            default -> { return (String) iterator.next(); }
        }
    }

    @Override
    public final int nextIndex() {
        // The indexes come from the backing list; e.g. starting at index 2 in a list of size 3,
        // nextIndex is 2 and previousIndex is 1 until next is called.
        switch (kind) {
            case 0 -> { return iterator.nextIndex(); }
            case 1 -> { return iterator.nextIndex(); }
            default -> { return iterator.nextIndex(); }
        }
    }

    @Override
    public final Object previous() {
        switch (kind) {
            case 0 -> { return (String) iterator.previous(); }
            case 1 -> { return (String) iterator.previous(); }
            default -> { return (String) iterator.previous(); }
        }
    }

    @Override
    public final int previousIndex() {
        switch (kind) {
            case 0 -> { return iterator.previousIndex(); }
            case 1 -> { return iterator.previousIndex(); }
            default -> { return iterator.previousIndex(); }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            // remove takes no element, so it throws without any cast.
            case 0 -> { throw new UnsupportedOperationException(); }
            case 1 -> { throw new UnsupportedOperationException(); }
            default -> { throw new UnsupportedOperationException(); }
        }
    }

    @Override
    public final void set(Object o) {
        switch (kind) {
            case 0 -> { String str = (String) o; throw new UnsupportedOperationException(); }
            case 1 -> { String str = (String) o; throw new UnsupportedOperationException(); }
            default -> { String str = (String) o; throw new UnsupportedOperationException(); }
        }
    }
}
