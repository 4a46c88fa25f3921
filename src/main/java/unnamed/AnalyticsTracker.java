// Stand-in for the analytics tracker of Play services (not served): hits and setup checks are only
// logged on this device and sent nowhere; a dispatch is recorded as scheduled.
package unnamed;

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
