package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivavan.mobile.android.mediaconsole.Activity_EpubReader;

/**
 * The reader's receivers; each reloads the open book in place through the reader's handler: kind 0
 * on AuthorizationChangeEvent (30002), kind 1 on PartStatusChangeEvent of the open book (30007),
 * kind 2 on OneSyncEnded (30020).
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
        switch (this.kind) {
            case 0:
                Activity_EpubReader.handler.sendEmptyMessage(30002);
                return;
            case 1: {
                int mediaId = intent.getIntExtra("mediaId", this.activity.mediaId);
                if (mediaId == this.activity.mediaId) {
                    Activity_EpubReader.handler.sendEmptyMessage(30007);
                }
                return;
            }
            default:
                Activity_EpubReader.handler.sendEmptyMessage(30020);
        }
    }
}
