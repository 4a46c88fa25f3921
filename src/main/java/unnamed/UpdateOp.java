package unnamed;

/**
 * One queued change of an adapter's items: cmd is 1 add, 2 remove, 4 update or 8 move; a move
 * keeps its target position in itemCount.
 */
public final class UpdateOp {
    public int cmd;
    public int positionStart;
    public int itemCount;
    public Object payload;
}
