/*
 * Exposes a fixed array as a fused queue that a consumer drains with poll. Offering is refused.
 * Cancel only raises a flag, and clear moves the read index to the end.
 */
package unnamed;

public final class ArrayQueue implements FusibleQueue {
    public final ItemObserver source;
    public final Object[] array;
    public int index;
    public volatile boolean cancelled;
    public boolean undeleted;

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called");
    }

    public ArrayQueue(ItemObserver itemObserver, Object[] objArr) {
        this.source = itemObserver;
        this.array = objArr;
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final int requestFusion() {
        // Always answers fusion mode 1 and records in undeleted that fusion was requested.
        this.undeleted = true;
        return 1;
    }

    @Override
    public final void clear() {
        this.index = this.array.length;
    }

    @Override
    public final boolean isEmpty() {
        return this.index == this.array.length;
    }

    @Override
    public final Object poll() {
        int i = this.index;
        Object[] objArr = this.array;
        // poll returns null only once index reaches the array length.
        if (i != objArr.length) {
            this.index = i + 1;
            Object obj = objArr[i];
            // Each element goes through the null check before it is returned, because a null
            // return from poll signals an exhausted array.
            DialogParcelUtils.checkNotNull(obj, "The array element is null");
            return obj;
        }
        return null;
    }
}
