package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * The video screen's window: system bars, and full screen while the device is in landscape.
 */
public final class WindowLayoutHelper {

    private WindowLayoutHelper() {
    }

    public static void applySystemUi(Activity activity, boolean hidden, boolean animate) {
        CryptoUtils.setSystemUiVisible(activity, !hidden, animate);
    }

    public static void applyDisplayMode(Activity activity) {
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        CryptoUtils.applyFullscreen(activity, true, landscape);
    }
}
