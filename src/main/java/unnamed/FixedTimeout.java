package unnamed;

/**
 * A {@link Timeout} of a stream that can only be read from its start.
 */
public final class FixedTimeout implements Timeout {
    public final long durationUs;
    public final SeekPointPair startPoints;

    public FixedTimeout(long durationUs) {
        this.durationUs = durationUs;
        PlaybackPosition start = new PlaybackPosition(0L, 0L);
        this.startPoints = new SeekPointPair(start, start);
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public SeekPointPair getSeekPoints(long timeUs) {
        return startPoints;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
