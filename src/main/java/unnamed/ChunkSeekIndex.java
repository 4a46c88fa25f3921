/*
 * Holds a seekable index of chunks as four parallel arrays, one entry per chunk. It answers seek
 * requests by pairing the chunk start that Util.f picks for a time with the following chunk. The
 * total duration is fixed at construction from the last chunk.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkSeekIndex implements Timeout {
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;
    public final int length;
    public final long durationUs;

    public ChunkSeekIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        length = sizes.length;
        if (length > 0) {
            // Total length is the last chunk's start plus its duration. For times {0, 1000, 2000}
            // and durations {1000, 1000, 500} it is 2500, and with no chunks it is 0.
            durationUs = durationsUs[length - 1] + timesUs[length - 1];
        } else {
            durationUs = 0;
        }
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekPointPair getSeekPoints(long timeUs) {
        int index = Util.f(timesUs, timeUs, true);
        PlaybackPosition seekPoint = new PlaybackPosition(timesUs[index], offsets[index]);
        // A second point is added only when the found chunk starts strictly before the request and
        // a later chunk exists; an exact hit or the last chunk gives the same point twice.
        if (timesUs[index] < timeUs && index != length - 1) {
            PlaybackPosition nextSeekPoint = new PlaybackPosition(timesUs[index + 1], offsets[index + 1]);
            return new SeekPointPair(seekPoint, nextSeekPoint);
        } else {
            return new SeekPointPair(seekPoint, seekPoint);
        }
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public String toString() {
        return "ChunkIndex(length="
                + length + ", sizes=" + Arrays.toString(sizes) + ", offsets=" + Arrays.toString(offsets) + ", timeUs="
                + Arrays.toString(timesUs) + ", durationsUs=" + Arrays.toString(durationsUs) + ")";
    }
}
