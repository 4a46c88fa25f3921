package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

/**
 * Hands work on to another thread. As a coroutine dispatcher it is the interceptor that resumes
 * continuations; as a worker it runs submitted tasks on executor; as a download messenger it
 * queues status snapshots in c until drain hands them, oldest first, to receiver.
 */
public class Dispatcher {

    /** The snapshots waiting to be handed over. */
    public final LinkedBlockingQueue c = new LinkedBlockingQueue();
    /** Takes each snapshot that drain hands over; without one they are dropped. */
    public Consumer receiver;
    /** The executor submitted tasks run on. */
    public Executor executor;

    /** As an analytics dispatcher, the period between dispatches; 0 schedules none. */
    public long interval;

    public long getInterval() {
        return interval;
    }

    public void submit(Runnable task) {
        executor.execute(task);
    }

    /** Hands every queued snapshot to receiver. */
    public void drain() {
        Object snapshot;
        while ((snapshot = c.poll()) != null) {
            if (receiver != null) {
                receiver.accept(snapshot);
            }
        }
    }
}
