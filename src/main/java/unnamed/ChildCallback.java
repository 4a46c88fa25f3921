package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** ChildViewHelper's way into its list, as ChildHelper's Callback. */
public final class ChildCallback {
    public final RecyclerView recyclerView;

    public ChildCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void removeViewAt(int index) {
        android.view.View child = recyclerView.getChildAt(index);
        if (child != null) {
            child.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }
}
