package unnamed;

import android.content.Context;

/**
 * Installs the app's secondary dex files at attachBaseContext, as a multidex installer does. The
 * runtimes this app runs on (API 21 and up) load every dex of the package themselves, so only the
 * older runtimes would need work, and they are below the app's minimum.
 */
public final class BaseContextInstaller {
    public static void install(Context context) {
    }
}
