package unnamed;

import android.os.Build;
import android.view.WindowManager;

/**
 * Full-screen content reaches into the display cutout on the short edges (API 28 and up).
 */
public final class CutoutHelper {

    private CutoutHelper() {
    }

    public static void setCutoutMode(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= 28) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
