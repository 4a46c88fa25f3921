package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the event transport's work initializer (telemetry goes nowhere in this program):
 * its executor runs the runtime's startup task, which marks the stored contexts as scheduled.
 */
public final class WorkInitializer {
    public final Executor executor;
    public volatile boolean contextsScheduled;

    public WorkInitializer(Executor executor) {
        this.executor = executor;
    }

    public void ensureContextsScheduled() {
        contextsScheduled = true;
    }
}
