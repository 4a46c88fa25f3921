package unnamed;

import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDriveThunder;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

/**
 * The setup screens' "authorize" thread: activates this device for DRM with the signed-in
 * account's token (OmcService.activateWithToken, which ends with AuthorizationChangeEvent for the
 * screen's receiver). Offline, the first-run screen gets its no-connection dialog. Without a
 * token (the first-run screen's "continue without an account", silently) there is nothing to
 * activate and setup ends.
 */
public final class SetupHolder extends Thread {
    public final Object fragment;
    public final OmcActivity activity;
    public final boolean silently;

    public SetupHolder(Fragment_SetupOverDrive fragment, boolean silently, OmcActivity activity) {
        this.fragment = fragment;
        this.silently = silently;
        this.activity = activity;
    }

    public SetupHolder(Fragment_SetupOverDriveThunder fragment, OmcActivity activity) {
        this.fragment = fragment;
        this.silently = false;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final OmcActivity activity = this.activity;
        boolean setup = this.fragment instanceof Fragment_SetupOverDrive;
        try {
            if (!CryptoUtils.isConnected(activity)) {
                if (setup) {
                    activity.runOnUiThread(new SplashRunnable(28, this));
                } else {
                    activity.runOnUiThread(((Fragment_SetupOverDriveThunder) this.fragment)::loadInitialPage);
                }
                return;
            }
            OmcService service = setup ? ((Fragment_SetupOverDrive) this.fragment).service : ((Fragment_SetupOverDriveThunder) this.fragment).service;
            String token = AppUtils.getOneToken(activity);
            if (token == null && this.silently) {
                final Fragment_SetupOverDrive f = (Fragment_SetupOverDrive) this.fragment;
                activity.runOnUiThread(() -> SetupReceiver.finishSetup(f.setupActivity, activity));
                return;
            }
            if (service == null) {
                ActivationStore.broadcastActivationChanged(activity);
                return;
            }
            service.activateWithToken(token, this.silently);
        } catch (Throwable t) {
            AppUtils.logError(1120, t);
            ActivationStore.broadcastActivationChanged(activity);
        }
    }
}
