package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A component's worker: posted jobs run one at a time, in order, on its own thread. */
public final class ScopeFuture {
    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void post(Runnable job) {
        worker.execute(job);
    }
}
