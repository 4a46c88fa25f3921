package unnamed;

import android.content.Context;

/**
 * The advertising id of this device, as the tag manager reads it: one store per process (get),
 * polled from Play services by a background thread (DispatchRunnable kind 27) every 15 minutes or
 * when refresh asks, and kept with the time it was fetched (info, timestamp). Waiters on the
 * store are woken after every poll.
 */
public final class ValueStore {

    private static ValueStore store;

    public final Context context;
    public final Object lock = new Object();
    public final AdvertisingFetcher fetcher;
    public volatile boolean enabled = true;
    public volatile AdvertisingIdInfo info;
    public volatile long timestamp;

    private ValueStore(Context context) {
        this.context = context.getApplicationContext();
        this.fetcher = new AdvertisingFetcher(this);
    }

    public static synchronized ValueStore get(Context context) {
        if (store == null) {
            store = new ValueStore(context);
            Thread poller = new Thread(new DispatchRunnable(27, store), "AdvertiserDataPoller");
            poller.setDaemon(true);
            poller.start();
        }
        return store;
    }

    /** Asks the poller to fetch the id now instead of at its next turn. */
    public void refresh() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
