package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * A task that schedules itself and reports to the given listener.
 */
public interface SchedulableTask {
    ScheduledFuture schedule(ObjectAdapter listener);
}
