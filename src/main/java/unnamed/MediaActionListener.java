package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

/**
 * Buttons of two dialogs. The revoked-authorization dialog: the positive button restores the
 * device's activation with the account token, the negative one (deauthorize, or no) removes the
 * device's authorization. The expired-title dialog: the positive button deletes the title
 * without returning it and, when asked to, closes the screen that showed it.
 */
public final class MediaActionListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final OmcService service;
    public final Handler handler;
    public final MediaNugget media;
    public final boolean flag;

    /** The revoked-authorization dialog; tooMany marks its "too many devices" variant. */
    public MediaActionListener(Activity activity, Handler handler, OmcService service, boolean tooMany) {
        this.activity = activity;
        this.handler = handler;
        this.service = service;
        this.media = null;
        this.flag = tooMany;
    }

    /** The expired-title dialog; finish closes the activity after the delete. */
    public MediaActionListener(OmcService service, MediaNugget media, Activity activity, boolean finish) {
        this.activity = activity;
        this.handler = null;
        this.service = service;
        this.media = media;
        this.flag = finish;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (service == null) {
            return;
        }
        if (media != null) {
            service.deleteMedia(media.sequence, true);
            if (flag) {
                activity.finish();
            }
            return;
        }
        final boolean restore = which == DialogInterface.BUTTON_POSITIVE;
        final String token = AppUtils.getOneToken(activity);
        // Activation talks to the servers, so it runs off the main thread.
        new Thread(() -> {
            if (restore) {
                service.activateWithToken(token, true);
            } else {
                service.clearSession();
            }
        }, "RevokedAuthorization").start();
    }
}
