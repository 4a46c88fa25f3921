package unnamed;

import android.content.DialogInterface;

import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDriveThunder;

/**
 * The yes/no answer to the "too many devices" prompt of a setup result (SetupTask kinds 0-2;
 * kind 1 here for the first-run screen, 2 the OpenID screen, 3 the vendor choice screen). Yes
 * goes on to authorize this device (the DRM server still applies its own device limit); no ends
 * setup without it.
 */
public final class SetupDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SetupTask task;

    public SetupDialogListener(int kind, SetupTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean yes = which == DialogInterface.BUTTON_POSITIVE;
        switch (this.kind) {
            case 1: {
                Fragment_SetupOverDrive f = (Fragment_SetupOverDrive) this.task.owner;
                if (yes) {
                    f.authorize(f.activity, false);
                } else {
                    SetupReceiver.finishSetup(f.setupActivity, f.activity);
                }
                return;
            }
            case 2: {
                Fragment_SetupOverDriveThunder f = (Fragment_SetupOverDriveThunder) this.task.owner;
                if (yes) {
                    Fragment_SetupOverDriveThunder.authorize(f, f.activity);
                } else {
                    SetupReceiver.finishSetup(f.setupActivity, f.activity);
                }
                return;
            }
            default: {
                SetupVendorChoiceFragment f = (SetupVendorChoiceFragment) this.task.owner;
                if (yes) {
                    SetupVendorChoiceFragment.startAuthorization(f, f.omcActivity, false);
                } else {
                    SetupReceiver.finishSetup(f.setupActivity, f.omcActivity);
                }
            }
        }
    }
}
