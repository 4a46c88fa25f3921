/*
 * Handles the integer result of an activation status check. It first closes the helper's progress
 * dialog and finishes the task. It then uses the result code to choose re-authorization, a sync, a
 * device registration or a yes/no retry prompt.
 */
package unnamed;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

import java.util.Locale;

public final class AdobeSyncResultTask extends ActivationStatusTask
{
	public final AdobeIdFragment syncHelper;
	public final OmcActivity activity;
	public final String accountId;
	public final boolean retryOnError;

	public AdobeSyncResultTask(AdobeIdFragment syncHelper, OmcActivity activity, String accountId)
	{
		super();
		this.syncHelper = syncHelper;
		this.activity = activity;
		this.accountId = accountId;
		this.retryOnError = true;
	}

	@Override
	public final void onPostExecute(Object value)
	{
		Integer result = (Integer)value;
		AdobeIdFragment syncHelper = this.syncHelper;

		// The dialog may never have been shown or may already be gone, so it is dismissed only
		// while it is visible.
		if(syncHelper.progressDialog != null && syncHelper.progressDialog.isShowing())
		{
			syncHelper.progressDialog.dismiss();
		}

		super.finishTask();

		OmcActivity activity = this.activity;

		switch(result)
		{
			case 654:
			case 656:
			case 657:

				if(syncHelper.authorized)
				{
					// Only an Adobe ID account must match the requested account before syncing
					if(syncHelper.userName == null || (syncHelper.passwordValue.equals("AdobeID") && !syncHelper.userName.toLowerCase(Locale.US).equals(accountId.toLowerCase(Locale.US))))
					{
						// Reached when no user name is known or the names differ; lower-casing
						// with Locale.US keeps the comparison independent of the device locale.
						AdobeIdFragment.authorize(syncHelper, activity, false);
					}
					else
					{
						syncHelper.showProgress(activity.getString(R.string.od_one_syncing));
						// Code 657 launches the sync task directly, while 654 and 656 go through
						// device registration instead.
						if(result == 657)
						{
							CloudSyncHelper.launchTask(activity, syncHelper.service, true);
						}
						else
						{
							CloudSyncHelper.registerDevice(activity, syncHelper.service);
						}
					}
				}
				else
				{
					AdobeSyncRetryTask tp = new AdobeSyncRetryTask(this, 0);

					this.activity.sessionState.showDialog(DialogParcelUtils.showYesNoDialog(activity, tp, activity.getString(R.string.od_one_logon_adobe_sync)));
				}

				break;
			case 655:
			case 658:
				AdobeSyncRetryTask tp = new AdobeSyncRetryTask(this, 1);

				this.activity.sessionState.showDialog(DialogParcelUtils.showYesNoDialog(activity, tp, activity.getString(R.string.od_one_adobe_too_many)));
				break;
			default:
				// retryOnError is final and set true in the constructor, so any other code always
				// re-authorizes with true.
				if(this.retryOnError)
				{
					AdobeIdFragment.authorize(syncHelper, activity, true);
				}
				break;
		}
	}
}
