/*
 * Maps seek times to stream positions through two parallel arrays and answers getSeekPoints with
 * the entries at or around a target time. For non-empty input whose first time is above 0, the
 * constructor prepends a (0, 0) entry, so a floor search always has an entry to land on. An empty
 * index is not seekable and answers every query with the zero position.
 */
package unnamed;

public final class ArraySeekIndex implements StreamSeekIndex {

    public final long[] positions;
    public final boolean seekable;
    public final long[] timesUs;
    public final long durationUs;

    public ArraySeekIndex(long durationUs, long[] positions, long[] timesUs) {
        StreamUtils.checkArgument(timesUs.length == positions.length);
        int length = timesUs.length;
        this.seekable = length > 0;
        if (!this.seekable || timesUs[0] <= 0) {
            // The caller's arrays are kept as they are, not copied.
            this.positions = positions;
            this.timesUs = timesUs;
        } else {
            // Prepend an entry for time 0 at position 0.
            int i = length + 1;
            // Slot 0 of each new array keeps Java's default 0, which forms the prepended (0, 0)
            // entry.
            this.positions = new long[i];
            this.timesUs = new long[i];
            System.arraycopy(positions, 0, this.positions, 1, length);
            System.arraycopy(timesUs, 0, this.timesUs, 1, length);
        }
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return this.seekable;
    }

    @Override
    public LocatorPair getSeekPoints(long j) {
        if (!this.seekable) {
            return new LocatorPair(PlaybackPosition.ZERO, PlaybackPosition.ZERO);
        }
        long[] times = this.timesUs;
        // This is an inclusive floor search that stays in bounds. It returns the last index whose
        // time is at most j, or 0 when j comes before every entry; with times {0, 1000, 2000},
        // j=1500 gives 1 and j=2500 gives 2.
        int index = com.google.android.exoplayer2.util.Util.binarySearchFloor(times, j, true, true);
        PlaybackPosition playbackPosition = new PlaybackPosition(times[index], this.positions[index]);
        // An exact hit or the last entry yields one point twice; otherwise the next entry brackets
        // j, so j=1500 above returns the pair (1000, 2000).
        if (times[index] != j && index != times.length - 1) {
            int i = index + 1;
            return new LocatorPair(playbackPosition, new PlaybackPosition(times[i], this.positions[i]));
        }
        return new LocatorPair(playbackPosition, playbackPosition);
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }
}
