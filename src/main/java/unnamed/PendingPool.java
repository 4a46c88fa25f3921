package unnamed;

/** One of the owner's pools of pending items, identified by its index. */
public final class PendingPool {
    public final MediaDatabase owner;
    public final int index;

    public PendingPool(MediaDatabase owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}
