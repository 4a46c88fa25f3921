package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Keeps a list's children and which of them are hidden (kept only for an animation), as
 * RecyclerView's ChildHelper. removeStatus is 1 while a view is removed, 2 while a hidden view is.
 */
public final class ChildViewHelper {
    public final Object callback;
    public final Object hiddenBucket = new ChildBucket();
    public final ArrayList<View> hiddenViews = new ArrayList<>();
    public int removeStatus;
    public View viewInRemoveView;

    public ChildViewHelper(ChildCallback callback) {
        this.callback = callback;
    }

    /** The view shows again as an ordinary child. */
    public void unhideView(View view) {
        int index = ((ChildCallback) callback).recyclerView.indexOfChild(view);
        if (index < 0) {
            throw new IllegalArgumentException("view is not a child, cannot hide " + view);
        }
        if (!((ChildBucket) hiddenBucket).get(index)) {
            throw new RuntimeException("trying to unhide a view that was not hidden" + view);
        }
        ((ChildBucket) hiddenBucket).clear(index);
        hiddenViews.remove(view);
    }
}
