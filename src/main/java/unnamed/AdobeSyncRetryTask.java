package unnamed;

import android.content.DialogInterface;

/**
 * The yes/no answers of the Adobe ID screen's account prompts (AdobeSyncResultTask). Kind 0, the
 * account holds this ID's activation but this device is not authorized: yes authorizes and syncs
 * the library, no authorizes only. Kind 1, too many devices: yes authorizes anyway (the DRM server
 * applies its own limit), no leaves things as they are.
 */
public final class AdobeSyncRetryTask implements DialogInterface.OnClickListener {
    public final AdobeSyncResultTask task;
    public final int kind;

    public AdobeSyncRetryTask(AdobeSyncResultTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean yes = which == DialogInterface.BUTTON_POSITIVE;
        if (this.kind == 0) {
            AdobeIdFragment.authorize(this.task.syncHelper, this.task.activity, yes);
        } else if (yes) {
            AdobeIdFragment.authorize(this.task.syncHelper, this.task.activity, false);
        }
    }
}
