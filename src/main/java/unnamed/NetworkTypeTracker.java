package unnamed;

/** The network type code that the connectivity receiver (DispatchReceiver kind 9) last reported. */
public final class NetworkTypeTracker {
    public int networkType;

    public static void updateNetworkType(NetworkTypeTracker tracker, int networkType) {
        synchronized (tracker) {
            tracker.networkType = networkType;
        }
    }
}
