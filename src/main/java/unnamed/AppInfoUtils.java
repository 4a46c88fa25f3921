package unnamed;

import android.content.Context;

/**
 * The installed app's own version.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /** The version name; "" when the package cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
