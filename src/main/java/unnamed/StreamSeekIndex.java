package unnamed;

/**
 * A seekable index of a stream: whether it can seek, the points around a time and the total
 * duration, all in microseconds.
 */
public interface StreamSeekIndex {
    boolean isSeekable();

    LocatorPair getSeekPoints(long timeUs);

    long getDurationUs();
}
