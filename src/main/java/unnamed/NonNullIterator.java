/*
 * Walks the values of a SparseList and returns the index of each non-null entry, in order, as a
 * DoubleWrapper. hasNext scans ahead without moving index, while next moves index past the entry
 * it returns. For example, values [null, a, null, b] yield 1.0 and then 3.0. Removal is not
 * supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class NonNullIterator implements Iterator {
    public int index;
    public final SparseList list;

    public NonNullIterator(SparseList sparseList) {
        this.list = sparseList;
        this.index = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int i = this.index;
        while (i < this.list.values.size()) {
            if (this.list.values.get(i) != null) {
                return true;
            }
            i++;
        }
        return false;
    }

    @Override // java.util.Iterator
    public final DoubleWrapper next() {
        // The loop below can still find nothing when only nulls remain, which is why it throws as
        // well.
        if (this.index >= this.list.values.size()) {
            throw new NoSuchElementException();
        }
        for (int i = this.index; i < this.list.values.size(); i++) {
            if (this.list.values.get(i) != null) {
                this.index = i;
                int current = this.index;
                this.index = current + 1;
                return new DoubleWrapper((double) current);
            }
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
