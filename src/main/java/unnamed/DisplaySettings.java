package unnamed;

import android.app.Activity;

/** Display settings while they are being chosen: the brightness slider's percent shows on the window at once. */
public final class DisplaySettings {
    public static void applyProgress(Activity activity, int percent) {
        CryptoUtils.setScreenBrightness(activity, percent / 100.0f);
    }
}
