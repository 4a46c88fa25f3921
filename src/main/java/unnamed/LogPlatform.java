package unnamed;

import android.util.Log;

/**
 * Where the HTTP client reports problems of the running platform, such as leaked connections.
 */
public class LogPlatform {
    public static final LogPlatform instance = new LogPlatform();

    /** Logs message with the stack trace recorded where the leaked resource was opened, if any. */
    public void logLeak(String message, Object stackTrace) {
        if (stackTrace instanceof Throwable) {
            Log.w("OkHttp", message, (Throwable) stackTrace);
        } else {
            Log.w("OkHttp", message + " To see where this was allocated, enable call stack recording.");
        }
    }
}
