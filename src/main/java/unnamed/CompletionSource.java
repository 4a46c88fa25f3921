package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The producer side of a task: setFailure fails the task unless it has already completed.
 */
public final class CompletionSource {
    public final TaskCompletionSource<Object> source = new TaskCompletionSource<>();

    public boolean setFailure(Exception e) {
        return source.trySetException(e);
    }
}
