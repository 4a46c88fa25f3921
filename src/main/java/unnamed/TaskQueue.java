package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Entries waiting for their deadline; SplashRunnable's drain loop closes those that time out,
 * that are no longer alive, or that exceed maxReady, and waits on this queue otherwise.
 */
public final class TaskQueue {
    public final List<PendingEntry> entries = new ArrayList<>();
    public final long timeoutNanos;
    public final int maxReady;

    public TaskQueue(int maxReady, long timeout, TimeUnit unit) {
        this.maxReady = maxReady;
        this.timeoutNanos = unit.toNanos(timeout);
    }
}
