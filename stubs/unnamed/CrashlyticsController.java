// Stand-in for a Firebase Crashlytics internal (not served): runs the crash reporter's work one task
// at a time on its own thread and keeps the breadcrumbs in memory; it sends nothing.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrashlyticsController {
    public final Worker backgroundWorker = new Worker();
    public final List<String> breadcrumbs = new ArrayList<>();

    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> new Thread(task, "Crashlytics Exception Handler"));

        public void submit(Runnable task) {
            executor.execute(task);
        }

        public <T> Task<T> submitTask(Callable<T> task) {
            return Tasks.call(executor, task);
        }
    }
}
