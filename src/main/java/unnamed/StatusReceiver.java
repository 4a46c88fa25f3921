package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;

/**
 * The reader's receivers; each reloads the open book in place, without another sync, through the
 * reader's handler (30002): kind 0 on AuthorizationChangeEvent, kind 1 when a part of the open
 * book has downloaded (PartStatusChangeEvent), kind 2 on OneSyncEnded.
 */
public final class StatusReceiver extends BroadcastReceiver {
    public final Activity_EpubReader activity;
    public final int kind;

    public StatusReceiver(Activity_EpubReader activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Activity_EpubReader.handler == null || this.activity.isFinishing()) {
            return;
        }
        // A part of the open book counts once it is fully downloaded, not at each progress step.
        if (this.kind != 1 || (intent.getIntExtra("mediaId", this.activity.mediaId) == this.activity.mediaId
                && intent.getIntExtra("percentDownloaded", 100) >= 100)) {
            Activity_EpubReader.handler.sendEmptyMessage(30002);
        }
    }
}
