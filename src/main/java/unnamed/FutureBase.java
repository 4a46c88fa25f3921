package unnamed;

/**
 * The shared parts of the project's settable futures (FutureValue): the value that stands for a
 * null result, the compare-and-set of a future's value (the first completion wins) and the
 * completion that wakes the threads waiting on it.
 */
public final class FutureBase {
    /** Whether a cancellation records where it came from (off unless the system property says so). */
    public static final boolean recordCauses =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));
    /** Stored in place of a null result, so that null still means "not done". */
    public static final Object NULL_VALUE = new Object();
    public static final FutureBase atomics = new FutureBase();

    public boolean compareAndSetValue(FutureValue future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    /** Wakes every thread waiting for the future's value. */
    public static void complete(FutureValue future) {
        synchronized (future) {
            future.notifyAll();
        }
    }
}
