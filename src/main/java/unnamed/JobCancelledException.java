package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Thrown into a job's coroutine when the job is cancelled; it names the job.
 */
public final class JobCancelledException extends CancellationException {

    public final JobState job;

    public JobCancelledException(String message, Throwable cause, JobState job) {
        super(message);
        this.job = job;
        if (cause != null) {
            initCause(cause);
        }
    }
}
