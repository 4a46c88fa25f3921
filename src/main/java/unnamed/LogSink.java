package unnamed;

import android.util.Log;

import java.util.logging.Level;

/**
 * The measurement library's log: a message at a log level with up to three arguments. It is kept
 * on this device only.
 */
public interface LogSink {
    void log(Level level, String message, Throwable thrown);

    void log(Level level, String message);

    default void log(int level, boolean serviceOnly, boolean clientOnly, String message,
            Object arg1, Object arg2, Object arg3) {
        StringBuilder text = new StringBuilder(message);
        for (Object arg : new Object[] {arg1, arg2, arg3}) {
            if (arg != null) {
                text.append(", ").append(arg);
            }
        }
        Log.println(Math.max(Log.VERBOSE, Math.min(level, Log.ASSERT)), "LogSink", text.toString());
    }
}
