package unnamed;

import java.util.concurrent.Executors;

/**
 * The dispatcher that takes tasks another dispatcher's executor rejected: a shared pool of
 * daemon threads.
 */
public final class DefaultDispatchers {

    public static final ExecutorDispatcherBase fallback = new ExecutorDispatcher(Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "DefaultDispatcher-worker");
        thread.setDaemon(true);
        return thread;
    }));

    private DefaultDispatchers() {
    }
}
