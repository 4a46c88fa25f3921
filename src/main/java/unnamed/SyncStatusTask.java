/*
 * Reacts to a finished status check for AppSettingsFragment. It first dismisses the controller's
 * progress dialog and finishes the task, then branches on the integer status. For 654, 656 and 657
 * it either asks the user to sign in with a yes/no dialog or, when already signed in, shows
 * progress and hands off to CloudSyncHelper. For 655 and 658 it shows a yes/no dialog whose text
 * depends on the pending account name, and any other status ends after cleanup.
 */
package unnamed;

import android.app.Dialog;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

public final class SyncStatusTask extends ActivationStatusTask {

    public final OmcActivity activity;
    public final AppSettingsFragment controller;

    public SyncStatusTask(AppSettingsFragment controller, OmcActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onPostExecute(Object status) {
        Dialog progressDialog = controller.progressDialog;
        // Checking for null and isShowing lets the result arrive when no dialog was created or it
        // was already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            controller.progressDialog.dismiss();
        }
        super.finishTask();

        // status must be a non-null Integer, since this cast unboxes it.
        switch ((int) status) {

            case 654:
            case 656:
            case 657:

                if (!controller.signedIn) {
                    // prompt user to login
                    RetryListener listener = new RetryListener(this, 0);
                    activity.sessionState.track(DialogParcelUtils.showYesNoDialog(
                            activity, listener,
                            activity.getString(R.string.od_one_logon_adobe_sync)));
                }
                else {
                    controller.showProgress(activity.getString(R.string.od_one_syncing));
                    // Only 657 calls launchTask, with true; the other two codes in this group take
                    // the register path.
                    if ((int) status == 657) {
                        CloudSyncHelper.launchTask(activity, controller.service, true);
                    }
                    else { // 654 and 656 cases
                        // register the device
                        CloudSyncHelper.registerDevice(activity, controller.service);
                    }
                }
                break;

            case 655:
            case 658:
                // linking not allowed because of too many devices
                RetryListener listener = new RetryListener(this, 1);
                String message;
                // The text depends on whether pendingAccountName equals the literal compared here;
                // any other name gets the vendor message.
                if (controller.pendingAccountName.equals("AdobeID"))
                    message = activity.getString(R.string.od_one_adobe_too_many);
                else
                    message = activity.getString(R.string.od_one_vendor_too_many);
                activity.sessionState.track(DialogParcelUtils.showYesNoDialog(activity, listener, message));
                break;

            default:
                break;
        }
    }

}
