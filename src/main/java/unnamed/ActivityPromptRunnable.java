package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.OmcActivity;

/**
 * A prompt that ImportTask shows on the activity's UI thread. Kind 0 tells that the library's
 * website is not available now; kind 1 asks for a rating in the store, once: either answer moves
 * rateAppCounter past 2, the only value the prompt appears at.
 */
public final class ActivityPromptRunnable implements Runnable {
    public final OmcActivity activity;
    public final int kind;

    public ActivityPromptRunnable(OmcActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (kind == 0) {
            activity.sessionState.showDialog(DialogParcelUtils.showMessageDialog(activity, activity.getString(R.string.dialog_source_unavailable)));
            return;
        }
        DialogInterface.OnClickListener answer = (dialog, which) -> {
            AppUtils.setRateAppCounter(activity, 3);
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        };
        activity.sessionState.showDialog(new AlertDialog.Builder(activity).setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.app_name).setMessage(R.string.dialog_rate_app)
                .setPositiveButton(R.string.yes, answer).setNegativeButton(R.string.no, answer).show());
    }
}
