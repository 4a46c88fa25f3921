package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivavan.mobile.android.mediaconsole.Activity_Bookshelf;
import com.brivavan.mobile.android.mediaconsole.R;

/**
 * The bookshelf's receivers. Kind 0, OfsError: the error text is shown. Kind 1, OneSyncStarted /
 * OneSyncEnded: the progress bar shows while the account sync runs, and the shelf reloads fully
 * after it. Kind 2, a change to the collection, a title's parts, rights or sources: the shelf
 * reloads. Kind 3, storage mounted or removed: the shelf reloads fully.
 */
public final class ActivityReceiver extends BroadcastReceiver {
    public final Activity_Bookshelf activity;
    public final int kind;

    public ActivityReceiver(Activity_Bookshelf activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Activity_Bookshelf a = this.activity;
        if (a.isFinishing()) {
            return;
        }
        switch (this.kind) {
            case 0: {
                String message = intent.getStringExtra("message");
                if (message != null) {
                    a.sessionState.showDialog(DialogParcelUtils.showMessageDialog(a, message));
                }
                return;
            }
            case 1: {
                boolean started = "com.brivavan.mobile.android.mediaconsole.OneSyncStarted".equals(intent.getAction());
                View progressBar = a.findViewById(R.id.progressBar);
                if (progressBar != null) {
                    progressBar.setVisibility(started ? View.VISIBLE : View.GONE);
                }
                if (!started) {
                    reload(true);
                }
                return;
            }
            case 2:
                reload(false);
                return;
            default:
                reload(true);
        }
    }

    private void reload(boolean full) {
        if (this.activity.bookshelfFragment != null) {
            this.activity.bookshelfFragment.requestReload(full);
        }
    }
}
