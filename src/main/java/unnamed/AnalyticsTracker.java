// Stand-in for the analytics tracker of Play services (not served): hits and setup checks are only
// logged on this device and sent nowhere; a dispatch is recorded as scheduled.
package unnamed;

import android.content.Context;
import android.util.Log;

public final class AnalyticsTracker {
    public final JobWorker jobWorker;
    public final DefaultDeviceInfo client = new DefaultDeviceInfo();
    public final Dispatcher dispatcher;
    public boolean initialized;
    public boolean disabled;
    public boolean dispatchScheduled;
    public boolean finished;

    public AnalyticsTracker(JobWorker jobWorker, Dispatcher dispatcher) {
        this.jobWorker = jobWorker;
        this.dispatcher = dispatcher;
        this.initialized = true;
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public DefaultDeviceInfo getServiceClient() {
        return client;
    }

    public void scheduleDispatch() {
        dispatchScheduled = true;
    }

    public void finish() {
        finished = true;
    }

    /** The program's screen views and title events: recorded in the log on this device only. */
    public static void trackScreen(Context context, AnalyticsScreen screen) {
        Log.i("GAv4", "screen " + screen);
    }

    public static void trackEvent(Context context, AnalyticsEvent event, Object category, String label) {
        Log.i("GAv4", "event " + event + " " + category + " " + label);
    }

    public void logInfo(String message) {
        Log.i("GAv4", message);
    }

    public void logWarning(String message) {
        Log.w("GAv4", message);
    }

    public void logError(String message) {
        Log.e("GAv4", message);
    }
}
