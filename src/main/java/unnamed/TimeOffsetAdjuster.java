package unnamed;

/**
 * Turns 33-bit 90 kHz stream timestamps into microseconds on the playback timeline: wraparound
 * is undone against the last timestamp seen, and the first sample is moved to
 * firstSampleTimestampUs.
 */
public final class TimeOffsetAdjuster {
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final long WRAP = 1L << 33;

    public final long firstSampleTimestampUs;
    public long timestampOffsetUs = TIME_UNSET;
    public long lastSampleTimestampUs = TIME_UNSET;

    public TimeOffsetAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    /** The playback time in microseconds of the 90 kHz timestamp pts. */
    public long adjust(long pts) {
        if (pts == TIME_UNSET) {
            return TIME_UNSET;
        }
        if (lastSampleTimestampUs != TIME_UNSET) {
            long lastPts = lastSampleTimestampUs * 90000L / 1000000L;
            long closestWrapCount = (lastPts + (WRAP / 2)) / WRAP;
            long below = pts + WRAP * (closestWrapCount - 1);
            long above = pts + WRAP * closestWrapCount;
            pts = Math.abs(below - lastPts) < Math.abs(above - lastPts) ? below : above;
        }
        long timeUs = pts * 1000000L / 90000L;
        if (timestampOffsetUs == TIME_UNSET) {
            timestampOffsetUs = firstSampleTimestampUs - timeUs;
        }
        lastSampleTimestampUs = timeUs;
        return timeUs + timestampOffsetUs;
    }
}
