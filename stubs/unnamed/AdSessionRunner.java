// Stand-in for Firebase Analytics' measurement runner (not served): it runs the analytics tasks in
// order on one background thread and logs the errors they report; it sends nothing.
package unnamed;

import android.util.Log;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdSessionRunner {
    public final AdExposureTracker tracker = new AdExposureTracker();
    public final AdExposureTracker exposureTracker = tracker;
    public volatile boolean disabled;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void reportError(Exception error, boolean fatal, boolean report) {
        if (report) {
            Log.w("AdSessionRunner", "Analytics task failed", error);
        }
    }
}
