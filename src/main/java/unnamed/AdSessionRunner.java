// Stand-in for the measurement SDK's worker (ads/analytics internals, not served): it runs the
// tasks handed to it at once on the caller's thread against a local tracker, and sends nothing.
package unnamed;

import android.util.Log;

public final class AdSessionRunner {
    /** While set, tasks are skipped. */
    public boolean disabled;
    public final AdExposureTracker tracker = new AdExposureTracker();
    /** The same tracker, under the name the event tasks use. */
    public final AdExposureTracker exposureTracker = tracker;

    public void execute(Runnable task) {
        task.run();
    }

    public void reportError(Exception error, boolean fatal, boolean report) {
        if (report) {
            Log.w("Measurement", "Task failed", error);
        }
    }
}
