package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A pending change animation: the old and new holders and where the view moves. */
public final class ChangeInfo {
    public RecyclerView.ViewHolder oldHolder;
    public RecyclerView.ViewHolder newHolder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
