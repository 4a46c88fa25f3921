package unnamed;

/**
 * Stand-in for the analytics library's host (Play services is not served): it holds the logger.
 */
public final class MeasurementHost {
    public final MeasurementLogger logger = new MeasurementLogger();

    public static void checkInitialized(MeasurementLogger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
