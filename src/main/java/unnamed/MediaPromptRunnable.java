package unnamed;

import android.app.AlertDialog;
import android.os.Handler;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

/**
 * Shown on the UI thread by the startup checks (ImportTask, kind 4) for a loan that is mostly
 * finished and not played for three days: Yes returns it to the library early, on a worker
 * thread, and tells the screens that the titles changed. handler is the shelf's.
 */
public final class MediaPromptRunnable implements Runnable {
    public final OmcActivity activity;
    public final MediaNugget media;
    public final Handler handler;
    public final int kind;

    public MediaPromptRunnable(OmcActivity activity, MediaNugget media, Handler handler, int kind) {
        this.activity = activity;
        this.media = media;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.service == null) {
            return;
        }
        activity.sessionState.showDialog(new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher)
                .setTitle(CryptoUtils.fromHtml(media.title)).setMessage(R.string.dialog_earlyreturn)
                .setPositiveButton(R.string.yes, (dialog, which) -> new Thread(() -> {
                    try {
                        activity.service.returnMedia(media.sequence);
                    } catch (Exception e) {
                        ActivationStore.showError(activity.service, activity.service.getString(R.string.error_earlyreturn), e, 2021);
                    }
                    ActivationStore.broadcastMediaChanged(activity.getApplicationContext());
                }, "earlyReturn").start())
                .setNegativeButton(R.string.no, null).show());
    }
}
