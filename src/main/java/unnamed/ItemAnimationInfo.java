package unnamed;

/** Where an item's view was drawn before or after a layout, as RecyclerView's ItemHolderInfo. */
public class ItemAnimationInfo {
    public int left;
    public int top;
}
