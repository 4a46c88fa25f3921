package unnamed;

import java.util.Arrays;

/** A growable list of longs; capacity is the initial size, immutable lists refuse changes. */
public final class LongList {
    private long[] values;
    private int size;
    private final boolean immutable;

    public LongList(int capacity, boolean immutable) {
        this.values = new long[capacity];
        this.immutable = immutable;
    }

    public void add(long value) {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
        if (size == values.length) {
            values = Arrays.copyOf(values, Math.max(1, size * 2));
        }
        values[size++] = value;
    }

    public long get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }
        return values[index];
    }

    public int size() {
        return size;
    }

    public long[] toArray() {
        return Arrays.copyOf(values, size);
    }
}
