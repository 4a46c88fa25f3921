package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A ChapterListFragment's broadcasts: kind 1 (marker change, play/pause, video part change) moves
 * the selection to what plays now; kind 0 (a part's download status changed) rebuilds the list.
 */
public final class ChapterListReceiver extends BroadcastReceiver {
    public final ChapterListFragment fragment;
    public final int kind;

    public ChapterListReceiver(ChapterListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.kind == 1) {
            this.fragment.updateSelection(intent);
        } else {
            this.fragment.updateEmptyState();
        }
    }
}
