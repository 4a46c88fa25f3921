package unnamed;

/**
 * A seekable index of a stream: whether it can seek, the points around a time and the total
 * duration, all in microseconds.
 */
public interface k92 {
    boolean isSeekable();

    LocatorPair getSeekPoints(long timeUs);

    long getDurationUs();
}
