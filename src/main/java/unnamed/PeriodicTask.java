/*
 * Keeps a runnable with its timing so it can be scheduled later on a dispatcher's executor. Each
 * schedule call wraps the runnable and the given listener in a new PriorityDispatchTask. Kind 0
 * uses a fixed rate with wrapper mode 0, any other kind a fixed delay with mode 2.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PeriodicTask implements SchedulableTask {
    public final TaskDispatcher scheduler;
    public final Runnable task;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final int kind;

    public PeriodicTask(TaskDispatcher scheduler, Runnable task,
            long initialDelay, long period, TimeUnit unit, int kind) {
        this.kind = kind;
        this.scheduler = scheduler;
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(ObjectAdapter listener) {
        switch (kind) {
            case 0: {
                TaskDispatcher scheduler = this.scheduler;
                // Null check on the dispatcher before anything is built.
                scheduler.getClass();
                PriorityDispatchTask task = new PriorityDispatchTask(
                        scheduler, this.task, listener, 0);

                long initialDelay = this.initialDelay;
                long period = this.period;
                TimeUnit unit = this.unit;

                ScheduledExecutorService executor = scheduler.executor;
                // Fixed rate: runs start at initialDelay + n*period, so delay 1 s, period 5 s and
                // a 2 s run start at 1, 6 and 11 s.
                return executor.scheduleAtFixedRate(task, initialDelay, period, unit);
            }

            default: {
                TaskDispatcher scheduler = this.scheduler;
                scheduler.getClass();
                PriorityDispatchTask task = new PriorityDispatchTask(
                        scheduler, this.task, listener, 2);

                long initialDelay = this.initialDelay;
                long period = this.period;
                TimeUnit unit = this.unit;

                ScheduledExecutorService executor = scheduler.executor;
                // Fixed delay: the period counts from the end of each run, so the same example
                // starts at 1, 8 and 15 s.
                return executor.scheduleWithFixedDelay(task, initialDelay, period, unit);
            }
        }
    }
}
