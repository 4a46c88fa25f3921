// Stand-in for a Firebase Crashlytics internal (not served): waits for a Task, also on the main
// thread (where Tasks.await refuses), under the renamed internal name that ObjectAdapter calls.
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaskUtils {
    private static final long TIMEOUT_S = 4;

    private TaskUtils() {
    }

    public static <T> T awaitEvenIfOnMainThread(Task<T> task) throws InterruptedException, TimeoutException, ExecutionException {
        CountDownLatch done = new CountDownLatch(1);
        // runs the listener on the completing thread, so the main thread may wait here
        task.addOnCompleteListener(Runnable::run, completed -> done.countDown());
        if (!done.await(TIMEOUT_S, TimeUnit.SECONDS)) {
            throw new TimeoutException();
        }
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
