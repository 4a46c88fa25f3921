// Stand-in for the crash reporter's controller (Firebase internals, not served): it owns the worker
// that crash and breadcrumb records are written on. Nothing is sent anywhere.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrashlyticsController {
    /** Runs the record-writing tasks one at a time, off the caller's thread. */
    public final ExecutorService backgroundWorker = Executors.newSingleThreadExecutor();
}
