/*
 * Stand-in (not part of the program) for the crash-reporting service's client: b starts
 * recording uncaught exceptions. A crash is kept in memory and written to the log, then handed to
 * the handler that was installed before; nothing is sent anywhere.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class kk0 {
    public final List<String> crashes = new ArrayList<>();
    public boolean recording;

    /** Starts recording uncaught exceptions; later calls change nothing. */
    public synchronized void b() {
        if (recording) {
            return;
        }
        recording = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            String report = thread.getName() + ": " + Log.getStackTraceString(error);
            synchronized (kk0.this) {
                crashes.add(report);
            }
            Log.e("CrashRecorder", report);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
