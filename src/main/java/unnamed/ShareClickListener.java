package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.SourceNugget;

/**
 * A button of the share dialog: shares the title (and its author) as plain text, through the
 * Facebook app (kind 0) or any app the user picks (kind 1), and closes the dialog.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final MediaNugget media;
    public final SourceNugget source;
    public final Activity activity;
    public final Dialog dialog;
    public final int kind;

    public ShareClickListener(MediaNugget media, SourceNugget source, Activity activity, Dialog dialog, int kind) {
        this.media = media;
        this.source = source;
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        String text = CryptoUtils.toSpanned(this.media.title).toString();
        if (this.media.hash != null && this.media.hash.length() > 0) {
            text = text + " - " + this.media.hash;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (this.kind == 0) {
            // The package that showed the Facebook button.
            for (ResolveInfo info : this.activity.getPackageManager().queryIntentActivities(intent, 65536)) {
                if (info.activityInfo.packageName.contains("com.facebook")) {
                    intent.setPackage(info.activityInfo.packageName);
                    break;
                }
            }
            this.activity.startActivity(intent);
        } else {
            this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.share)));
        }
    }
}
