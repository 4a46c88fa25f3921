package unnamed;

import com.google.android.exoplayer2.util.Log;

/**
 * The player's log calls, passed to the media library's log so its level setting applies.
 */
public final class PlayerLog {

    private PlayerLog() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
