/*
 * Binds to a remote analytics service and sends hits to it as one-way binder transactions, only on
 * the worker thread and only after initialization. The proxy in service is what every send goes
 * through; while it is null, sendHit returns false and isServiceConnected returns false. Each
 * successful send starts the stopwatch and reschedules the delayed task with the configured idle
 * timeout. disconnectService unbinds the connection, clears the proxy and logs through the
 * backend's hit dispatcher.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AnalyticsServiceClient extends InitializableComponent {

    public AnalyticsServiceProxy service;
    public final AnalyticsServiceConnection connection;
    public final Stopwatch rateLimiter;
    public final DelayedTask sessionTimer;

    public AnalyticsServiceClient(JobWorker jobWorker) {
        super(jobWorker);
        this.rateLimiter = new Stopwatch(jobWorker.clock, 0);
        this.connection = new AnalyticsServiceConnection(0, this);
        this.sessionTimer = new DelayedTask(this, jobWorker, 2);
    }

    @Override
    public final void onInitialize() {
    }

    public final void disconnectService() {
        WorkerThread.checkOnWorkerThread();
        checkInitialized();
        // IllegalStateException and IllegalArgumentException from unbinding are ignored, so the
        // proxy is still cleared even when the connection was not bound or was already unbound.
        try {
            ConnectionTracker.getInstance().unbindService(((JobWorker) worker).context, connection);
        } catch (IllegalStateException | IllegalArgumentException unused) {
        }
        // The log line is written only when a proxy was actually held, so a second disconnect in a
        // row logs nothing.
        if (service != null) {
            service = null;
            AnalyticsBackend backend = getBackend();
            backend.checkInitialized();
            WorkerThread.checkOnWorkerThread();
            WorkerThread.checkOnWorkerThread();
            HitDispatcher dispatcher = (HitDispatcher) backend.hitDispatcher;
            dispatcher.checkInitialized();
            dispatcher.log("Service disconnected");
        }
    }

    public final boolean isServiceConnected() {
        WorkerThread.checkOnWorkerThread();
        checkInitialized();
        return service != null;
    }

    /**
     * Returns true only when a proxy exists and the transaction goes out without a
     * RemoteException. A null hit fails the precondition check before any other work is done.
     */
    public final boolean sendHit(Hit hit) {
        Preconditions.checkNotNull(hit);
        WorkerThread.checkOnWorkerThread();
        checkInitialized();
        BaseProxy proxy = service;
        if (proxy == null) {
            return false;
        }
        JobWorker jobWorker = (JobWorker) worker;
        String path;
        // The path written into the parcel comes from one of two config flags, chosen by the hit's
        // useAlternatePath setting.
        if (hit.useAlternatePath) {
            WorkerThread workerThread = jobWorker.workerThread;
            path = (String) ConfigFlags.alternatePath.get();
        } else {
            WorkerThread workerThread = jobWorker.workerThread;
            path = (String) ConfigFlags.defaultPath.get();
        }
        List emptyList = Collections.emptyList();
        try {
            Map params = hit.params;
            long timestamp = hit.timestamp;
            // The write order (params map, timestamp, path, then an empty typed list) fixes the
            // parcel layout sent with transaction code 1.
            Parcel parcel = proxy.obtainData();
            parcel.writeMap(params);
            parcel.writeLong(timestamp);
            parcel.writeString(path);
            parcel.writeTypedList(emptyList);
            proxy.transactOneWay(parcel, 1);
            // Only a successful send restarts the timer; a failed send leaves it as it was.
            resetDispatchTimer();
            return true;
        } catch (RemoteException e) {
            log("Failed to send hits to AnalyticsService");
            return false;
        }
    }

    /**
     * Starts the stopwatch and schedules the delayed task with the idleTimeout flag, unboxed from
     * a Long.
     */
    public final void resetDispatchTimer() {
        rateLimiter.start();
        WorkerThread workerThread = ((JobWorker) worker).workerThread;
        long delay = (Long) ConfigFlags.idleTimeout.get();
        sessionTimer.schedule(delay);
    }
}
