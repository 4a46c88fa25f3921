package unnamed;

import android.app.ActivityOptions;
import android.os.Build;

/**
 * Whether a started activity may learn this app's identity (API 34 and up).
 */
public final class ShareIdentityHelper {

    private ShareIdentityHelper() {
    }

    public static ActivityOptions setShareIdentityEnabled(ActivityOptions options, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 34) {
            options.setShareIdentityEnabled(enabled);
        }
        return options;
    }
}
