package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivavan.mobile.android.mediaconsole.Activity_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

/**
 * The first-run sign-in screen's receivers. Kind 0 hears AuthorizationChangeEvent, the end of a
 * DRM activation: with an activated user setup is finished, else the intro shows again (the
 * service has shown the error). Kind 1 hears the account's activation and device replies
 * (OneActivationGet, OneDevicePut, OneActivationPut): an activation saved on this device finishes
 * setup, otherwise this device is authorized.
 */
public final class SetupReceiver extends BroadcastReceiver {
    public final Fragment_SetupOverDrive fragment;
    public final int kind;

    public SetupReceiver(Fragment_SetupOverDrive fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Fragment_SetupOverDrive f = this.fragment;
        OmcActivity activity = f.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (f.loadingLayout != null) {
            f.loadingLayout.setVisibility(View.GONE);
        }
        switch (this.kind) {
            case 0:
                if (AppUtils.getAdobeUuid(activity) != null) {
                    finishSetup(f.setupActivity, activity);
                } else {
                    f.showIntro();
                }
                return;
            default:
                if (intent.getBooleanExtra("savedLocally", false) || AppUtils.getAdobeUuid(activity) != null) {
                    finishSetup(f.setupActivity, activity);
                } else {
                    f.authorize(activity, false);
                }
        }
    }

    /**
     * Ends the first run: the setup activity marks it complete itself; a setup screen hosted
     * elsewhere goes through the shared setup finish.
     */
    public static void finishSetup(SetupActivityRef setupActivity, OmcActivity activity) {
        if (setupActivity != null) {
            ((Activity_SetupOverDrive) setupActivity).markFirstRunComplete();
        } else {
            ActivationStore.finishSetup(activity);
        }
    }
}
