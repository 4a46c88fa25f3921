/*
 * Activation-status task whose kind selects both the background work and how the integer result is
 * handled. Kind 3 runs loadInBackground, and every other kind uses the inherited doInBackground.
 * Kinds 0, 1 and 2 serve three setup screens and map the result the same way: 654, 656 and 657
 * start cloud sync, 655 and 658 show a yes/no dialog, and any other code starts authorization. All
 * other kinds, including 3, store the code in OmcActivity.lastTheme and may refresh the
 * activation.
 */
package unnamed;

import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDrive;
import com.brivavan.mobile.android.mediaconsole.Fragment_SetupOverDriveThunder;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

public final class SetupTask extends ActivationStatusTask {
    public final int kind;
    /**
     * Its type depends on kind: Fragment_SetupOverDrive for 0, Fragment_SetupOverDriveThunder for
     * 1, SetupVendorChoiceFragment for 2, and OmcActivity for any other kind.
     */
    public final Object owner;

    public SetupTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object doInBackground(Object[] params) {
        switch (kind) {
            case 3 -> {
                // Kind 3 replaces the inherited background work, but its result still goes through
                // the default branch of onPostExecute.
                return loadInBackground(params);
            }
            default -> {
                return super.doInBackground(params);
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (kind) {
            case 0 -> {
                // Switching on the Integer unboxes it, so a null result from the background step
                // throws NullPointerException.
                final Integer num = (Integer) result;
                // finishTask is called before the code is dispatched, so it runs whichever branch
                // follows.
                super.finishTask();
                switch (num) {
                    // E.g. 657 calls launchTask with true, while 654 or 656 call registerDevice.
                    case 654, 656, 657 -> {
                        if (num == 657) {
                            CloudSyncHelper.launchTask(((Fragment_SetupOverDrive) owner).activity, ((Fragment_SetupOverDrive) owner).service, true);
                        } else {
                            CloudSyncHelper.registerDevice(((Fragment_SetupOverDrive) owner).activity, ((Fragment_SetupOverDrive) owner).service);
                        }
                    }
                    case 655, 658 -> {
                        // The listener gets this task and the tag 1; the other two screens use 2
                        // and 3.
                        SetupDialogListener dialogInterfaceOnClickListener = new SetupDialogListener(1, this);
                        Fragment_SetupOverDrive fragmentSetupOverDrive = (Fragment_SetupOverDrive) owner;
                        // The message depends on the device name: the literal "AdobeID" picks one
                        // string, and any other name picks the vendor string.
                        String string = fragmentSetupOverDrive.deviceName.equals("AdobeID")
                                ? fragmentSetupOverDrive.activity.getString(R.string.od_one_adobe_too_many)
                                : fragmentSetupOverDrive.activity.getString(R.string.od_one_vendor_too_many);
                        Fragment_SetupOverDrive fragmentSetupOverDrive2 = (Fragment_SetupOverDrive) owner;
                        fragmentSetupOverDrive2.activity.sessionState.add(DialogParcelUtils.showYesNoDialog(fragmentSetupOverDrive2.activity, dialogInterfaceOnClickListener, string));
                    }
                    // Any unlisted code, e.g. 0, calls authorize with false as its second
                    // argument.
                    default -> ((Fragment_SetupOverDrive) owner).authorize(((Fragment_SetupOverDrive) owner).activity, false);
                }
            }
            case 1 -> {
                final Integer num = (Integer) result;
                ((Fragment_SetupOverDriveThunder) owner).resetLoading();
                super.finishTask();
                switch (num) {
                    case 654, 656, 657 -> {
                        if (num == 657) {
                            CloudSyncHelper.launchTask(((Fragment_SetupOverDriveThunder) owner).activity, ((Fragment_SetupOverDriveThunder) owner).service, true);
                        } else {
                            CloudSyncHelper.registerDevice(((Fragment_SetupOverDriveThunder) owner).activity, ((Fragment_SetupOverDriveThunder) owner).service);
                        }
                    }
                    case 655, 658 -> {
                        SetupDialogListener dialogInterfaceOnClickListener = new SetupDialogListener(2, this);
                        Fragment_SetupOverDriveThunder fragmentSetupOverDriveThunder = (Fragment_SetupOverDriveThunder) owner;
                        String string = fragmentSetupOverDriveThunder.deviceName.equals("AdobeID")
                                ? fragmentSetupOverDriveThunder.activity.getString(R.string.od_one_adobe_too_many)
                                : fragmentSetupOverDriveThunder.activity.getString(R.string.od_one_vendor_too_many);
                        Fragment_SetupOverDriveThunder fragmentSetupOverDriveThunder2 = (Fragment_SetupOverDriveThunder) owner;
                        fragmentSetupOverDriveThunder2.activity.sessionState.add(DialogParcelUtils.showYesNoDialog(fragmentSetupOverDriveThunder2.activity, dialogInterfaceOnClickListener, string));
                    }
                    default -> Fragment_SetupOverDriveThunder.authorize((Fragment_SetupOverDriveThunder) owner, ((Fragment_SetupOverDriveThunder) owner).activity);
                }
            }
            case 2 -> {
                final Integer num = (Integer) result;
                // The null check covers the case where no progress dialog was created.
                if (((SetupVendorChoiceFragment) owner).progressDialog != null) {
                    ((SetupVendorChoiceFragment) owner).progressDialog.dismiss();
                }
                super.finishTask();
                switch (num) {
                    case 654, 656, 657 -> {
                        ((SetupVendorChoiceFragment) owner).showProgress(((SetupVendorChoiceFragment) owner).omcActivity.getString(R.string.settings_adobe_authorizing));
                        if (num == 657) {
                            CloudSyncHelper.launchTask(((SetupVendorChoiceFragment) owner).omcActivity, ((SetupVendorChoiceFragment) owner).omcService, true);
                        } else {
                            CloudSyncHelper.registerDevice(((SetupVendorChoiceFragment) owner).omcActivity, ((SetupVendorChoiceFragment) owner).omcService);
                        }
                    }
                    case 655, 658 -> {
                        // Kind 2 always uses the vendor string, without the device-name check that
                        // kinds 0 and 1 make.
                        SetupDialogListener dialogInterfaceOnClickListener = new SetupDialogListener(3, this);
                        ((SetupVendorChoiceFragment) owner).omcActivity.sessionState.add(DialogParcelUtils.showYesNoDialog(
                                ((SetupVendorChoiceFragment) owner).omcActivity,
                                dialogInterfaceOnClickListener,
                                ((SetupVendorChoiceFragment) owner).omcActivity.getString(R.string.od_one_vendor_too_many)
                        ));
                    }
                    default -> SetupVendorChoiceFragment.startAuthorization((SetupVendorChoiceFragment) owner, ((SetupVendorChoiceFragment) owner).omcActivity, false);
                }
            }
            default -> {
                super.finishTask();
                // The unboxing throws on a null result, after finishTask has already run.
                int lastTheme = (Integer) result;
                OmcActivity.lastTheme = lastTheme;
                // Only 656 and 658 can trigger a refresh, and only when a token is stored; e.g.
                // 656 with no token just records the code.
                if (lastTheme == 656 || lastTheme == 658) {
                    OmcActivity omcActivity = (OmcActivity) owner;
                    if (AppUtils.getOneToken(omcActivity) != null) {
                        ActivationStore.refreshActivation(omcActivity, true);
                    }
                }
            }
        }
    }
}
