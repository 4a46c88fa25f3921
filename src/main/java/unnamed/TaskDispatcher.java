package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs and schedules tasks on one scheduled executor; PriorityDispatchTask, PeriodicTask and
 * EventRetryTask hand their work to it.
 */
public final class TaskDispatcher {
    public final ScheduledExecutorService executor;

    public TaskDispatcher(ScheduledExecutorService executor) {
        this.executor = executor;
    }
}
