package unnamed;

/**
 * Where a stream can be entered for a time, and how long it lasts. NONE is the form with no seek
 * points and an unknown duration.
 */
public interface Timeout {
    Timeout NONE = new FixedTimeout(-9223372036854775807L);

    boolean isSeekable();

    /** The seek points at or around timeUs. */
    SeekPointPair getSeekPoints(long timeUs);

    /** The duration in microseconds, or -9223372036854775807 when unknown. */
    long getDurationUs();
}
