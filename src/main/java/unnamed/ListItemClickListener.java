/*
 * Serves two roles chosen by the constructor. The four-argument form has only onClick's fields set
 * and the adapter, service and dialog left null. The other form sets only the fields onItemClick
 * reads. Each listener must be registered only for the callback that matches its constructor, or
 * the null fields are dereferenced.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brivavan.mobile.android.mediaconsole.OmcService;

/**
 * Mode -1 (the four-argument form): a click on a selection row. Mode 0: a pick in the sleep-timer
 * list sets the player's sleep timer to that row's minutes; mode 1: a pick in the speed list sets
 * the playback speed. Both picks close the dialog.
 */
public final class ListItemClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    public final int position;
    public final ClickCounter counter;
    public final ViewGroup parent;
    public final SelectionHolder holder;
    /**
     * -1 for the row-click form. Otherwise 0 selects the sleep timer, and any other value selects
     * playback speed.
     */
    public final int mode;
    public final BaseAdapter adapter;
    public final OmcService service;
    public final AlertDialog dialog;

    public ListItemClickListener(SelectionHolder holder, int position, ClickCounter counter, ViewGroup parent) {
        this.holder = holder;
        this.position = position;
        this.counter = counter;
        this.parent = parent;
        this.mode = -1;
        this.adapter = null;
        this.service = null;
        this.dialog = null;
    }

    public ListItemClickListener(BaseAdapter adapter, OmcService service, AlertDialog dialog, int mode) {
        this.holder = null;
        this.position = 0;
        this.counter = null;
        this.parent = null;
        this.mode = mode;
        this.adapter = adapter;
        this.service = service;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only the last row copies the picker's current value into holder.values before the click
        // is forwarded. For example, with four values, position 3 copies and positions 0 to 2 do
        // not.
        if (this.holder.values.length - 1 == this.position) {
            this.holder.values[this.position] = this.counter.picker.getValue();
        }

        ((ListView) this.parent).performItemClick((View) this.parent, this.position, (long) this.position);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.mode == 0) {
            if (this.service.mediaPlayer != null) {
                // The adapter's items must be Integer here and Float in the speed branch, or the
                // casts throw ClassCastException.
                this.service.mediaPlayer.setSleepTimer((Integer) this.adapter.getItem(position));
            }
        } else {
            this.service.setPlaybackSpeed((Float) this.adapter.getItem(position));
        }
        // Runs in both branches, even when there is no media player and the timer was not set.
        this.dialog.dismiss();
    }
}
