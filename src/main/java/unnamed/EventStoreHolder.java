package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * datatransport's uploader: holds what sending stored events takes. In this build the events stay
 * on the device.
 */
public final class EventStoreHolder {
    public final Context context;
    public final BackendSource backendSource;
    public final Object store;
    public final Object eventStore;
    public final JobScheduler scheduler;
    public final Executor executor;
    public final SyncGuard syncGuard;
    public final TimeClock clock;
    public final TimeClock uptimeClock;
    public final Object metricsStore;

    public EventStoreHolder(Context context, BackendSource backendSource, EventRepository eventRepository,
            JobScheduler scheduler, Executor executor, SyncGuard syncGuard, TimeClock clock,
            TimeClock uptimeClock, MetricsStore metricsStore) {
        this.context = context;
        this.backendSource = backendSource;
        this.store = eventRepository;
        this.eventStore = eventRepository;
        this.scheduler = scheduler;
        this.executor = executor;
        this.syncGuard = syncGuard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.metricsStore = metricsStore;
    }
}
