package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDriveThunder;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

/**
 * The OpenID sign-in screen's receivers. Kind 0 hears OneSyncEnded: after the first library sync
 * the account's device status is asked (SetupTask 1), a later one ends setup. Kind 1 hears
 * AuthorizationChangeEvent, connects the new activation with the account and, once this device
 * is activated, ends setup. Kind 2 hears the account's activation and device replies: an
 * activation saved on this device ends setup, otherwise this device is authorized.
 */
public final class ThunderReceiver extends BroadcastReceiver {
    public final Fragment_SetupOverDriveThunder fragment;
    public final int kind;

    public ThunderReceiver(Fragment_SetupOverDriveThunder fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Fragment_SetupOverDriveThunder f = this.fragment;
        OmcActivity activity = f.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (this.kind) {
            case 0:
                f.resetLoading();
                if (f.syncTask == null) {
                    f.startSync();
                } else {
                    SetupReceiver.finishSetup(f.setupActivity, activity);
                }
                return;
            case 1:
                f.connectService();
                // With this device activated the sign-in is complete.
                if (AppUtils.getAdobeUuid(activity) != null) {
                    SetupReceiver.finishSetup(f.setupActivity, activity);
                }
                return;
            default:
                f.resetLoading();
                if (intent.getBooleanExtra("savedLocally", false) || AppUtils.getAdobeUuid(activity) != null) {
                    SetupReceiver.finishSetup(f.setupActivity, activity);
                } else {
                    Fragment_SetupOverDriveThunder.authorize(f, activity);
                }
        }
    }
}
