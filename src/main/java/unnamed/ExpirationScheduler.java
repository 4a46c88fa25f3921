/*
 * Periodically evicts expired entries from a concurrent queue and hands each one to a
 * DisposableContainer for disposal. Given a time unit, the constructor starts a single-thread
 * scheduled executor that runs this object repeatedly, with the timeout as both initial delay and
 * period. Entries are CountingThreadPoolExecutor objects whose counter is compared with
 * System.nanoTime, and run assumes the queue is ordered by that value.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ExpirationScheduler implements Runnable
{
    public final ConcurrentLinkedQueue pending;
    public final DisposableContainer listener;
    public final long timeoutNanos;
    public final ScheduledExecutorService executor;
    public final ScheduledFuture future;

    public ExpirationScheduler(long timeout, TimeUnit unit) {
        // A null unit leaves timeoutNanos at 0 and skips the scheduler below, so run then executes
        // only when called from outside.
        this.timeoutNanos = unit != null ? unit.toNanos(timeout) : 0L;
        this.pending = new ConcurrentLinkedQueue();
        this.listener = new DisposableContainer(0);

        ScheduledExecutorService executorService = null;
        ScheduledFuture scheduledFuture = null;
        if (unit != null) {
            executorService = Executors.newScheduledThreadPool(1, ThreadFactoryHolder.threadFactory);
            // Fixed delay means the wait is measured from the end of one run to the start of the
            // next; 60 seconds gives 60,000,000,000 ns. A zero or negative timeout makes this call
            // throw IllegalArgumentException.
            scheduledFuture = executorService.scheduleWithFixedDelay(this, this.timeoutNanos, this.timeoutNanos, TimeUnit.NANOSECONDS);
        }
        this.executor = executorService;
        this.future = scheduledFuture;
    }

    /**
     * Removes queued entries whose time has passed, stopping at the first one still pending.
     */
    @Override
    public final void run() {
        ConcurrentLinkedQueue consumerQueue = this.pending;
        if (consumerQueue.isEmpty()) {
            return;
        }

        // One clock reading serves the whole pass, so entries that expire during the loop wait for
        // the next run.
        long nanoTime = System.nanoTime();
        for (CountingThreadPoolExecutor task : (ConcurrentLinkedQueue<CountingThreadPoolExecutor>) consumerQueue) {
            // Stops at the first entry not yet due; an expired entry queued behind it stays until
            // that entry is due too.
            if (task.counter <= nanoTime) {
                // remove returns true for only one caller, so an entry taken concurrently by
                // another thread is not disposed here.
                if (consumerQueue.remove(task)) {
                    this.listener.removeAndDispose(task);
                }
            } else {
                return;
            }
        }
    }
}
