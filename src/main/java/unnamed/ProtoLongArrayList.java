package unnamed;

import java.util.Arrays;

/**
 * protobuf-lite's LongArrayList: a repeated long field kept in a primitive array.
 */
public final class ProtoLongArrayList extends ProtoAbstractList<Long> implements Marker {
    public static final ProtoLongArrayList EMPTY = new ProtoLongArrayList(new long[0], 0, false);
    public long[] array;
    public int size;

    public ProtoLongArrayList(long[] array, int size, boolean isMutable) {
        this.array = array;
        this.size = size;
        this.isMutable = isMutable;
    }

    @Override
    public ProtoList<Long> copyWithCapacity(int capacity) {
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new ProtoLongArrayList(Arrays.copyOf(array, capacity), size, true);
    }

    @Override
    public Long get(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Long set(int index, Long element) {
        ensureIsMutable();
        checkIndex(index);
        long previous = array[index];
        array[index] = element;
        return previous;
    }

    @Override
    public void add(int index, Long element) {
        ensureIsMutable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
        if (size == array.length) {
            array = Arrays.copyOf(array, size * 3 / 2 + 1);
        }
        System.arraycopy(array, index, array, index + 1, size - index);
        array[index] = element;
        size++;
        modCount++;
    }

    @Override
    public Long remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        long value = array[index];
        System.arraycopy(array, index + 1, array, index, size - index - 1);
        size--;
        modCount++;
        return value;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
    }
}
