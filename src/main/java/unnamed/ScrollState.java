/*
 * Holds a RecyclerView with a scroll offset, mode and enabled flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public boolean enabled;
    public int offsetX;
    public int offsetY;
    public RecyclerView recyclerView;
    public int scrollMode;
}
