package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * The factory for the thread that evicts expired workers.
 */
public final class ThreadFactoryHolder {
    public static final ThreadFactory threadFactory = new NamedThreadFactory("CachedWorkerPoolEvictor", 1);
}
