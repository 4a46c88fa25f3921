package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public final class ListItemClickListener implements View.OnClickListener {
    public final int position;
    public final ClickCounter counter;
    public final ViewGroup parent;
    public final SelectionHolder holder;

    public ListItemClickListener(SelectionHolder holder, int position, ClickCounter counter, ViewGroup parent) {
        this.holder = holder;
        this.position = position;
        this.counter = counter;
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.values.length - 1 == this.position) {
            this.holder.values[this.position] = this.counter.picker.getValue();
        }

        ((ListView) this.parent).performItemClick((View) this.parent, this.position, (long) this.position);
    }
}
