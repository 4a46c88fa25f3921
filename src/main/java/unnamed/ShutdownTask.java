package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Run from a shutdown hook: shuts service down, waits up to two units for its tasks to finish,
 * and then stops whatever still runs.
 */
public final class ShutdownTask implements Runnable {

    public final String name;
    public final ExecutorService service;
    public final TimeUnit unit;

    public ShutdownTask(String name, ExecutorService service, TimeUnit unit) {
        this.name = name;
        this.service = service;
        this.unit = unit;
    }

    @Override
    public void run() {
        try {
            Log.d("ShutdownTask", "Executing shutdown hook for " + name);
            service.shutdown();
            if (!service.awaitTermination(2L, unit)) {
                Log.d("ShutdownTask", name + " did not shut down in the allocated time. Requesting immediate shutdown.");
                service.shutdownNow();
            }
        } catch (InterruptedException e) {
            Log.d("ShutdownTask", "Interrupted while waiting for " + name + " to shut down. Requesting immediate shutdown.");
            service.shutdownNow();
        }
    }
}
