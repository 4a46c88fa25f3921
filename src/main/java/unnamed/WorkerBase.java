package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * A worker that runs tasks in order on its own thread until it is disposed.
 */
public abstract class WorkerBase implements Disposable {
    public abstract void execute(Runnable run);

    public abstract DisposableHandle schedule(Runnable run, TimeUnit timeUnit);
}
