package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A worker backed by one scheduled thread from the given factory. Each task is tracked in the
 * given container until it has run or is cancelled.
 */
public abstract class ExecutorBase extends WorkerBase {
    public final ScheduledExecutorService executor;
    public volatile boolean disposed;

    public ExecutorBase(java.util.concurrent.ThreadFactory factory) {
        this.executor = Executors.newScheduledThreadPool(1, factory);
    }

    @Override
    public void execute(Runnable run) {
        schedule(run, null);
    }

    @Override
    public DisposableHandle schedule(Runnable run, TimeUnit timeUnit) {
        return schedule(run, timeUnit, null);
    }

    /**
     * Runs run on the worker's thread; a null unit runs it at once, else after zero units.
     */
    public DisposableHandle schedule(Runnable run, TimeUnit timeUnit, DisposableContainer container) {
        if (disposed) {
            return EmptyHandle.INSTANCE;
        }
        TaskHandle handle = new TaskHandle(run, container);
        if (container != null && !container.add(handle)) {
            return handle;
        }
        handle.future = timeUnit == null ? executor.submit(handle) : executor.schedule(handle, 0, timeUnit);
        return handle;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            executor.shutdownNow();
        }
    }

    /** One scheduled task; it leaves its container once run or cancelled. */
    public static final class TaskHandle implements DisposableHandle, Runnable {
        public final Runnable run;
        public final DisposableContainer container;
        public volatile Future<?> future;
        public volatile boolean done;

        TaskHandle(Runnable run, DisposableContainer container) {
            this.run = run;
            this.container = container;
        }

        @Override
        public void run() {
            try {
                if (!done) {
                    run.run();
                }
            } finally {
                done = true;
                if (container != null) {
                    container.remove(this);
                }
            }
        }

        @Override
        public void dispose() {
            if (!done) {
                done = true;
                Future<?> f = future;
                if (f != null) {
                    f.cancel(true);
                }
                if (container != null) {
                    container.remove(this);
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return done;
        }
    }
}
