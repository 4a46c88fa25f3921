package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/** A fixed-size List<Long> view of array[start, end); set writes through to the array. */
public final class LongListView extends AbstractList<Long> implements RandomAccess {
    public final long[] array;
    public final int start;
    public final int end;

    public LongListView(long[] array, int start, int end) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public int size() {
        return end - start;
    }

    @Override
    public Long get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("index " + index + " of " + size());
        }
        return array[start + index];
    }

    @Override
    public Long set(int index, Long element) {
        Long old = get(index);
        array[start + index] = element;
        return old;
    }
}
