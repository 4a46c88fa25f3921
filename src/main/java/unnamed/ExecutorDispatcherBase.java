package unnamed;

import java.io.Closeable;

/**
 * A coroutine dispatcher that runs its tasks on an executor; close releases the executor.
 */
public abstract class ExecutorDispatcherBase implements Closeable {

    /** Runs runnable for a coroutine with context. */
    public abstract void dispatch(DispatchContext context, Runnable runnable);

    @Override
    public abstract void close();
}
