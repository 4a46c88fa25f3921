package unnamed;

import android.app.AlertDialog;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

/**
 * Shown on the UI thread by the startup checks (ImportTask, kind 21) when loans on this device
 * have expired: Yes deletes the expired titles on a worker thread, No leaves them.
 */
public final class MediaSessionTask implements Runnable {
    public final OmcActivity activity;
    public final int kind;
    public final OmcService service;

    public MediaSessionTask(OmcActivity activity, int kind, OmcService service) {
        this.activity = activity;
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.sessionState.showDialog(new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.app_name).setMessage(R.string.dialog_expired_media)
                .setPositiveButton(R.string.yes, (dialog, which) -> new Thread(service::deleteExpiredMedia, "deleteExpired").start())
                .setNegativeButton(R.string.no, null).show());
    }
}
