package unnamed;

import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

/**
 * The authorize screen's thread (kind 1): activates this device for DRM with the signed-in
 * account's token (OmcService.activateWithToken, which ends with AuthorizationChangeEvent for the
 * screen's receiver), then hands onAuthorized to the main thread. force activates again even when
 * the device holds an activation.
 */
public final class AuthorizeThread extends Thread {
    public final int kind;
    public final SetupVendorChoiceFragment fragment;
    public final boolean force;
    public final OmcActivity activity;
    public final Runnable onAuthorized;

    public AuthorizeThread(SetupVendorChoiceFragment fragment, boolean force, OmcActivity activity, Runnable onAuthorized, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.force = force;
        this.activity = activity;
        this.onAuthorized = onAuthorized;
    }

    @Override
    public void run() {
        try {
            OmcService service = fragment.omcService;
            if (service == null) {
                ActivationStore.broadcastActivationChanged(activity);
            } else {
                service.activateWithToken(AppUtils.getOneToken(activity), force);
            }
        } catch (Throwable t) {
            AppUtils.logError(1120, t);
            ActivationStore.broadcastActivationChanged(activity);
        } finally {
            activity.runOnUiThread(onAuthorized);
        }
    }
}
