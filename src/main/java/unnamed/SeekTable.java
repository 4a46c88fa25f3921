/*
 * Holds a stream's seek points as parallel arrays of byte offsets and sample numbers, sized for
 * 512 points, and maps times to them. Each sample spans durationUs / fieldCount microseconds, so a
 * point's time is its sample number times that span. The constructor also packs the stream index
 * as two ASCII digits into fieldSize and alternateId.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

public final class SeekTable {
    public int currentSize;
    public int remaining;
    public int currentIndex;
    public int points;
    public int capacity;
    public final long durationUs;
    public final int fieldCount;
    public final TrackOutput output;
    public final int fieldSize;
    public final int alternateId;
    public long[] pointOffsets;
    public int[] pointSampleNumbers;

    public SeekTable(int index, int kind, long durationUs, int fieldCount, TrackOutput output) {
        // kind must be 1 or 2. It picks the base value of fieldSize and whether alternateId is
        // set; kind 1 gets -1.
        StreamUtils.checkArgument(kind == 1 || kind == 2);
        this.durationUs = durationUs;
        this.fieldCount = fieldCount;
        this.output = output;
        int headerBase = kind == 2 ? 1667497984 : 1651965952;
        int tens = index / 10;
        // two ASCII digits of the index, the tens digit in the low byte
        int digits = index % 10 + 48 << 8 | tens + 48;
        // Example: index 7 gives tens 0 and digits (55 << 8) | 48 = 0x3730, which is ORed into the
        // base.
        this.fieldSize = headerBase | digits;
        this.alternateId = kind == 2 ? digits | 0x62640000 : -1;
        this.pointOffsets = new long[512];
        this.pointSampleNumbers = new int[512];
    }

    public final PlaybackPosition getSeekPoint(int index) {
        long sampleNumber = this.pointSampleNumbers[index];
        // Division happens before the multiplication. For example, durationUs 1,000,000 and
        // fieldCount 3 give 333,333 µs per sample, so sample 6 maps to 1,999,998.
        long timeUs = durationUs * 1 / fieldCount * sampleNumber;
        long offset = pointOffsets[index];
        return new PlaybackPosition(timeUs, offset);
    }

    public final LocatorPair getSeekPoints(long timeUs) {
        long j = this.durationUs;
        // The target sample is the time divided by the per-sample span; for example, 700,000 µs at
        // 333,333 µs per sample is sample 2. durationUs must be at least fieldCount, or the span
        // is 0 and this divides by zero.
        int target = (int) (timeUs / (j * 1 / ((long) this.fieldCount)));
        int index = MediaUtil.binarySearchFloor(this.pointSampleNumbers, target, true, true);
        // An exact hit returns one point twice. Otherwise the floor point and the next one bracket
        // the time, and the floor point is repeated when the next index would pass the array.
        if (this.pointSampleNumbers[index] == target) {
            PlaybackPosition firstSeekPoint = getSeekPoint(index);
            return new LocatorPair(firstSeekPoint, firstSeekPoint);
        }
        PlaybackPosition firstSeekPoint2 = getSeekPoint(index);
        int secondIndex = index + 1;
        return secondIndex < this.pointOffsets.length ? new LocatorPair(firstSeekPoint2, getSeekPoint(secondIndex)) : new LocatorPair(firstSeekPoint2, firstSeekPoint2);
    }
}
