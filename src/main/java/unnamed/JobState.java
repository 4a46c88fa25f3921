package unnamed;

/**
 * A job that can be cancelled.
 */
public interface JobState {

    /** Cancels the job with cause; a job that already completed is left as it is. */
    void cancelWith(Throwable cause);

    /** The message of the exception that cancels this job when no cause is given. */
    String cancellationMessage();
}
