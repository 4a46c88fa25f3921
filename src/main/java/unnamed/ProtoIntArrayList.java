package unnamed;

import java.util.Arrays;

/**
 * protobuf-lite's FloatArrayList: a repeated float field kept in a primitive array.
 */
public final class ProtoIntArrayList extends ProtoAbstractList<Float> implements ProtoIntList {
    public static final ProtoIntArrayList EMPTY = new ProtoIntArrayList(new float[0], 0, false);
    public float[] array;
    public int size;

    public ProtoIntArrayList(float[] array, int size, boolean isMutable) {
        this.array = array;
        this.size = size;
        this.isMutable = isMutable;
    }

    @Override
    public ProtoList<Float> copyWithCapacity(int capacity) {
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new ProtoIntArrayList(Arrays.copyOf(array, capacity), size, true);
    }

    @Override
    public Float get(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Float set(int index, Float element) {
        ensureIsMutable();
        checkIndex(index);
        float previous = array[index];
        array[index] = element;
        return previous;
    }

    @Override
    public void add(int index, Float element) {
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
    public Float remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        float value = array[index];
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
