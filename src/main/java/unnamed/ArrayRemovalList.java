package unnamed;

import java.util.Arrays;

/**
 * A map from long keys to values, sorted by key, as the collection library's LongSparseArray:
 * a removal only marks the slot DELETED and sets garbage, and gc() compacts before any index is
 * read.
 */
public final class ArrayRemovalList {
    public static final Object DELETED = new Object();

    public boolean garbage;
    public long[] keys = new long[10];
    public Object[] values = new Object[10];
    public int size;

    public void gc() {
        int kept = 0;
        for (int i = 0; i < size; i++) {
            if (values[i] != DELETED) {
                keys[kept] = keys[i];
                values[kept] = values[i];
                kept++;
            }
        }
        Arrays.fill(values, kept, size, null);
        garbage = false;
        size = kept;
    }

    public int size() {
        if (garbage) {
            gc();
        }
        return size;
    }

    public Object valueAt(int index) {
        if (garbage) {
            gc();
        }
        return values[index];
    }

    public Object get(long key, Object valueIfMissing) {
        int index = Arrays.binarySearch(keys, 0, size, key);
        return index < 0 || values[index] == DELETED ? valueIfMissing : values[index];
    }
}
