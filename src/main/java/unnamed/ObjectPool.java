package unnamed;

/**
 * Keeps up to maxSize released objects for reuse: acquire gives one back (null when the pool is
 * empty, so the caller makes a new one), release keeps one unless the pool is full.
 */
public final class ObjectPool {
    public final Object[] pool;
    public int size;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[maxSize];
    }

    public synchronized Object acquire() {
        if (this.size == 0) {
            return null;
        }
        Object instance = this.pool[--this.size];
        this.pool[this.size] = null;
        return instance;
    }

    /** False when the pool is full; an object released twice throws. */
    public synchronized boolean release(Object instance) {
        for (int i = 0; i < this.size; i++) {
            if (this.pool[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (this.size < this.pool.length) {
            this.pool[this.size++] = instance;
            return true;
        }
        return false;
    }
}
