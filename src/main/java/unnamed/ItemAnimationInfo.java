package unnamed;

import android.view.View;

/** Where an item's view was drawn before or after a layout, as RecyclerView's ItemHolderInfo. */
public class ItemAnimationInfo {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int changeFlags;

    public ItemAnimationInfo setFrom(View view) {
        left = view.getLeft();
        top = view.getTop();
        right = view.getRight();
        bottom = view.getBottom();
        return this;
    }
}
