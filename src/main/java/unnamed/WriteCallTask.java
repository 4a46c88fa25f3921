/*
 * Wraps a best-effort write call for a client connection. The constructor rejects options that ask
 * to auto-resolve missing features, and run hands the connection's client and the completion
 * source to splitOptions.execute. A DeadObjectException is rethrown to the caller, while other
 * remote errors become a Status reported through onFailure. Runtime errors are set directly on the
 * completion source. register keeps the source in the MediaDatabase's dbHelper map until its task
 * completes.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Map;

public final class WriteCallTask extends ClientTask {

    public final TaskCompletionSource completionSource;

    public final SplitOptions splitOptions;

    public final m93 exceptionMapper;

    public WriteCallTask(SplitOptions splitOptions, TaskCompletionSource completionSource, m93 exceptionMapper) {
        super(2);
        this.completionSource = completionSource;
        this.splitOptions = splitOptions;
        this.exceptionMapper = exceptionMapper;
        // Because of this check, a newly built task reports false from autoResolvesMissingFeatures
        // unless the options are changed later.
        if (splitOptions.autoResolveMissingFeatures) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final boolean autoResolvesMissingFeatures(ClientConnection connection) {
        return this.splitOptions.autoResolveMissingFeatures;
    }

    @Override
    public final Feature[] getRequiredFeatures(ClientConnection connection) {
        // The cast throws ClassCastException if features holds any other array type.
        return (Feature[]) this.splitOptions.features;
    }

    @Override
    public final void onFailure(Status status) {
        this.exceptionMapper.getClass();
        // getClass() throws NullPointerException if exceptionMapper is null. A non-null status resolution
        // produces a ResolvableStatusException; otherwise the result is a plain ApiException.
        this.completionSource.setException(status.getResolution() != null ? new ResolvableApiException(status) : new ApiException(status));
    }

    @Override
    public final void onException(RuntimeException runtimeException) {
        // TaskCompletionSource.setException throws IllegalStateException if the task has already
        // completed.
        this.completionSource.setException(runtimeException);
    }

    @Override
    public final void run(ClientConnection connection) throws DeadObjectException {
        TaskCompletionSource completionSource = this.completionSource;
        try {
            this.splitOptions.execute(((ConnectionManager) connection).client, completionSource);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e2) {
            // Other remote errors are turned into a Status and go through onFailure, which sets an
            // ApiException on the source.
            onFailure(ClientTask.toStatus(e2));
        } catch (RuntimeException e3) {
            completionSource.setException(e3);
        }
    }

    /**
     * The Boolean argument becomes the map value, keyed by this task's completion source.
     */
    @Override
    public final void register(MediaDatabase mediaDatabase, boolean z) {
        ((Map) mediaDatabase.dbHelper).put(this.completionSource, Boolean.valueOf(z));
        // The completion listener runs on the main thread, at once if the task has already
        // finished, and drops the source from the map.
        TaskCompletionSource source = this.completionSource;
        source.getTask().addOnCompleteListener(TaskExecutors.MAIN_THREAD, task -> ((Map) mediaDatabase.dbHelper).remove(source));
    }
}
