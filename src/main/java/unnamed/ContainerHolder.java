package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A tag container being loaded: its load state (1 and 2 while loading, 4 timed out), the executor
 * its work runs on and the tasks queued until the load ends.
 */
public final class ContainerHolder {
    public int state;
    public final Executor executor;
    public final ArrayDeque<Runnable> pendingTasks = new ArrayDeque<>();

    public ContainerHolder(Executor executor) {
        this.executor = executor;
    }
}
