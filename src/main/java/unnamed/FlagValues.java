package unnamed;

/**
 * The upload scheduling flags, each read with get() as a Long of milliseconds or a count.
 */
public final class FlagValues {
    public static final ValueProvider syncIntervalMillis = flag(3600000L);
    public static final ValueProvider initialDelayMillis = flag(30000L);
    public static final ValueProvider timeoutMillis = flag(60000L);
    public static final ValueProvider maxAgeMillis = flag(604800000L);
    public static final ValueProvider retryDelayMillis = flag(30000L);
    public static final ValueProvider maxRetryCount = flag(5L);
    public static final ValueProvider maxQueueSize = flag(1000L);

    public static ValueProvider flag(long value) {
        final Long boxed = value;
        ValueProvider flag = () -> boxed;
        FlagRegistry.FLAGS.add(flag);
        return flag;
    }
}
