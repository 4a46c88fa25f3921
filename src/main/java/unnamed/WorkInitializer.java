// Stand-in for a data transport internal (not served): when the runtime starts, it schedules on
// its executor the upload of events stored before. In this build no event is sent, so no upload
// is scheduled.
package unnamed;

import java.util.concurrent.Executor;

public final class WorkInitializer {
    public final Executor executor;

    public WorkInitializer(Executor executor) {
        this.executor = executor;
    }

    public void ensureContextsScheduled() {
    }
}
