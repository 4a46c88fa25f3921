package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The item animator's listener: the list whose finished animations it hands back. */
public final class RecyclerViewListener {
    public final RecyclerView recyclerView;

    public RecyclerViewListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
