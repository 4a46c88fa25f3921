package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/** A read-only list view of part of a float array (from start, length items). */
public final class FloatListView extends AbstractList<Float> implements RandomAccess {
    public final float[] array;
    public final int start;
    public final int length;

    public FloatListView(float[] array, int start, int length) {
        this.array = array;
        this.start = start;
        this.length = length;
    }

    @Override
    public Float get(int index) {
        if (index < 0 || index >= this.length) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + this.length);
        }
        return this.array[this.start + index];
    }

    @Override
    public int size() {
        return this.length;
    }
}
