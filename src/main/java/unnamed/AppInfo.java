package unnamed;

import android.content.Context;
import android.os.Build;

/** What the app says about itself in requests: its version, the platform and its version. */
public final class AppInfo {
    public static final String platformName = "Android";
    public static final String platformVersion = Build.VERSION.RELEASE;

    public static String getAppVersionName(Context context) {
        return StorageCrypto.getAppVersionName(context);
    }

    /**
     * The phrase that playback requests are signed with. The program's own phrase is hidden and
     * is not restored here: the phrase the caller gives is used as it is.
     */
    public static String scrambleKeyPhrase(String phrase) {
        return phrase;
    }
}
