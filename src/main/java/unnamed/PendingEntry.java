package unnamed;

import java.io.Closeable;

/**
 * A resource held for a waiting thread in a TaskQueue. It times out timeoutNanos after baseTime,
 * or after its timed target's expiry when it has one (Long.MAX_VALUE never expires), and it is
 * dropped early once its owner thread has ended. The drain loop closes the task of every entry it
 * removes.
 */
public final class PendingEntry {
    /** A deadline shared by entries; read and written under its own lock. */
    public static final class TimedTarget {
        public long expiryTime = Long.MAX_VALUE;
    }

    public final Closeable task;
    public final TimedTarget timedTarget;
    public final long baseTime;
    public final Thread owner;

    public PendingEntry(Closeable task, TimedTarget timedTarget) {
        this.task = task;
        this.timedTarget = timedTarget;
        this.baseTime = System.nanoTime();
        this.owner = Thread.currentThread();
    }

    public boolean isAlive() {
        return owner.isAlive();
    }
}
