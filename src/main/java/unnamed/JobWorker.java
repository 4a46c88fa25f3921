// Stand-in for the analytics worker of Play services (not served): it holds the application
// context that the analytics components check their setup against, the clock they time with, the
// worker thread they run on and their backend (set up on first use).
package unnamed;

import android.content.Context;
import android.os.SystemClock;

public final class JobWorker {
    public final Context context;
    public final Clock clock = new Clock() {
        @Override
        public long wallClockMillis() {
            return System.currentTimeMillis();
        }

        @Override
        public long elapsedRealtime() {
            return SystemClock.elapsedRealtime();
        }
    };
    public final WorkerThread workerThread = new WorkerThread();
    public Object backend;

    public JobWorker(Context context) {
        this.context = context.getApplicationContext();
    }
}
