package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Job operations on a whole context.
 */
public final class ContextJobs {

    private ContextJobs() {
    }

    /** Cancels the job of context with cause; a context without a job is left alone. */
    public static void cancel(DispatchContext context, CancellationException cause) {
        MediaImportHelper.cancelCoroutine(context, cause);
    }
}
