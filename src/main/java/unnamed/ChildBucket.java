package unnamed;

/** A bit set over child indexes (the hidden children of ChildViewHelper), as ChildHelper's Bucket. */
public final class ChildBucket {
    public long data;
    public ChildBucket next;

    public boolean get(int index) {
        if (index >= 64) {
            return next != null && next.get(index - 64);
        }
        return (data & (1L << index)) != 0;
    }

    public void clear(int index) {
        if (index >= 64) {
            if (next != null) {
                next.clear(index - 64);
            }
        } else {
            data &= ~(1L << index);
        }
    }
}
