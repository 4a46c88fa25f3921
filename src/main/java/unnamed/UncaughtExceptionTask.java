package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;

/**
 * Stand-in for the crash reporter's task that records an uncaught exception (the crash reporting
 * service is not rebuilt): it writes the crash, its thread and its time to the log, and sends no
 * report.
 */
public final class UncaughtExceptionTask implements Callable<Object> {

    public final CrashlyticsController controller;
    public final long timestampMillis;
    public final Throwable exception;
    public final Thread thread;
    public final SettingsProvider settings;

    public UncaughtExceptionTask(CrashlyticsController controller, long timestampMillis, Throwable exception,
            Thread thread, SettingsProvider settings) {
        this.controller = controller;
        this.timestampMillis = timestampMillis;
        this.exception = exception;
        this.thread = thread;
        this.settings = settings;
    }

    @Override
    public Object call() {
        Log.e("FirebaseCrashlytics", "Fatal exception at " + timestampMillis + " on thread " + thread.getName(), exception);
        return null;
    }
}
