package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.brivavan.mobile.android.mediaconsole.Activity_Holder;

/**
 * The declining or closing button of a title's dialogs. Kind 0 (the open title was deleted) and
 * kind 2 (the title expired) close the screen that showed it; kind 4 opens the settings screen,
 * where the eBook activation is; kinds 1 (no new download of a damaged book) and 5 (no parts
 * downloaded) only close the dialog.
 */
public final class EpubZipNegativeListener implements DialogInterface.OnClickListener {
	public final Activity activity;
	public final int kind;

	public EpubZipNegativeListener(Activity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (kind) {
			case 0:
			case 2:
				activity.finish();
				break;
			case 4:
				Intent intent = new Intent(activity, Activity_Holder.class);
				intent.putExtra("navType", ScreenType.Settings);
				activity.startActivity(intent);
				break;
			default:
				dialog.dismiss();
		}
	}
}
