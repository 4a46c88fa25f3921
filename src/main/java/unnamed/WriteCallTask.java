package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class WriteCallTask extends ClientTask {

    public final ck2 completionSource;

    public final SplitOptions splitOptions;

    public final m93 exceptionMapper;

    /**
     * The constructor rejects options that auto-resolve missing features.
     */
    public WriteCallTask(SplitOptions splitOptions, ck2 completionSource, m93 exceptionMapper) {
        super(2);
        this.completionSource = completionSource;
        this.splitOptions = splitOptions;
        this.exceptionMapper = exceptionMapper;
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
        return (Feature[]) this.splitOptions.features;
    }

    @Override
    public final void onFailure(Status status) {
        this.exceptionMapper.getClass();
        // getClass() throws NullPointerException if exceptionMapper is null. A non-null status resolution
        // produces a ResolvableStatusException; otherwise the result is a plain ApiException.
        this.completionSource.setException(status.getResolution() != null ? new ResolvableStatusException(status) : new ApiException(status));
    }

    @Override
    public final void onException(RuntimeException runtimeException) {
        this.completionSource.setException(runtimeException);
    }

    @Override
    public final void run(ClientConnection connection) throws DeadObjectException {
        ck2 completionSource = this.completionSource;
        try {
            this.splitOptions.execute(connection.client, completionSource);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e2) {
            onFailure(ClientTask.toStatus(e2));
        } catch (RuntimeException e3) {
            completionSource.setException(e3);
        }
    }

    @Override
    public final void register(MediaDatabase mediaDatabase, boolean z) {
        ((Map) mediaDatabase.dbHelper).put(this.completionSource, Boolean.valueOf(z));
        // The completion listener is queued on the main thread. flushIfComplete delivers it at
        // once if the task has already finished.
        PendingTask pendingTask = this.completionSource.task;
        EventQueue eventQueue = new EventQueue(mediaDatabase, 24, this.completionSource);
        pendingTask.getClass();
        pendingTask.listenerQueue.add(new ListenerEntry(TaskDispatchers.mainThread, eventQueue));
        pendingTask.flushIfComplete();
    }
}
