package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.brivavan.mobile.android.mediaconsole.Activity_Holder;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

/**
 * Player screen moves after a part action: a status line, the title's details, closing the player.
 */
public final class UiHelper {

    private UiHelper() {
    }

    /** Shows the text, or without one the downloading status, as a short toast. */
    public static void showStatus(Activity activity, String text, int statusId) {
        Toast.makeText(activity, text != null ? text : activity.getString(R.string.partstatus_downloading), Toast.LENGTH_SHORT).show();
    }

    /** Opens the title's details screen. */
    public static void showMediaDetails(Activity activity, MediaNugget media) {
        Intent intent = new Intent(activity, Activity_Holder.class);
        intent.putExtra("navType", ScreenType.TitleDetails);
        intent.putExtra("media", media);
        activity.startActivity(intent);
    }

    /** Closes the player screen; without keepMain the main screen opens behind it. */
    public static void closePlayer(Activity activity, boolean keepMain) {
        if (!keepMain) {
            ActivationStore.openMainScreen(activity, false);
        }
        activity.finish();
    }
}
