package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Holds a task pool and the queue it takes its work from, so queued work can be seen or removed.
 */
public final class DBExecutorSupplier {

    public final int kind;
    public LinkedBlockingQueue queue;
    public ThreadPoolExecutor executor;

    public DBExecutorSupplier(int kind, char unused) {
        this.kind = kind;
    }
}
