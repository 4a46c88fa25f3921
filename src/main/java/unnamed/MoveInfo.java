package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A pending move animation: the holder and where its view moves. */
public final class MoveInfo {
    public RecyclerView.ViewHolder holder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
}
