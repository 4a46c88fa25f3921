package unnamed;

import android.util.Log;

/**
 * Multi-role base of renamed helpers. As the base of the analytics components it holds the worker
 * they run on, writes their log lines and hands them the analytics backend of that worker.
 */
public abstract class DownloadJob {
    public final Object worker;

    public DownloadJob(Object worker) {
        this.worker = worker;
    }

    /** Logs a line of this component under its class name. */
    public final void log(String message) {
        Log.d(getClass().getSimpleName(), message);
    }

    /** The backend of this component's worker, set up on first use. */
    public final AnalyticsBackend getBackend() {
        JobWorker jobWorker = (JobWorker) worker;
        synchronized (jobWorker) {
            if (jobWorker.backend == null) {
                AnalyticsBackend backend = new AnalyticsBackend(jobWorker);
                backend.initialize();
                jobWorker.backend = backend;
            }
            return (AnalyticsBackend) jobWorker.backend;
        }
    }
}
