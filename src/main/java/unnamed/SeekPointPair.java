package unnamed;

/**
 * The seek points found for a time: first at or before it, second after it, or the same point
 * twice when the time falls on one.
 */
public final class SeekPointPair {
    public final PlaybackPosition first;
    public final PlaybackPosition second;

    public SeekPointPair(PlaybackPosition first, PlaybackPosition second) {
        this.first = first;
        this.second = second;
    }
}
