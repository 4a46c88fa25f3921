package unnamed;

import android.util.SparseArray;

import com.google.android.exoplayer2.extractor.ExtractorOutput;

import java.io.IOException;

/**
 * The state of a Matroska extractor while its element handler reads the file: the segment, the
 * seek and cue entries, the tracks, and the block being read (blockState 0 before its header, 1
 * after its track number, 2 while its samples are written).
 */
public final class MatroskaParser {

    public ExtractorOutput extractorOutput;
    public final OggPageParser varintReader;
    public final SparseArray tracks = new SparseArray();
    public final ParsableBytes scratch = new ParsableBytes(4);
    public final ParsableBytes idScratch = new ParsableBytes(4);
    public final ParsableBytes blockAdditionalData = new ParsableBytes(0);
    public final boolean seekForCuesEnabled;

    public long segmentContentPosition = -1;
    public long segmentContentSize = -1;
    public long timecodeScale = -9223372036854775807L;
    public long durationUs = -9223372036854775807L;
    public TrackInfo currentTrack;
    public boolean sentSeekMap;

    public int seekEntryId;
    public long seekEntryPosition;
    public boolean seekForCues;
    public long cuesContentPosition = -1;
    public LongList cueTimesUs;
    public LongList cueClusterPositions;
    public boolean seenClusterPositionForCurrentCuePoint;

    public long clusterTimecodeUs = -9223372036854775807L;

    public int blockState;
    public long blockTimeUs;
    public long blockDurationUs;
    public int blockSampleIndex;
    public int blockSampleCount;
    public int[] blockSampleSizes;
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public int blockFlags;
    public int blockAdditionalId;
    public boolean blockHasReferenceBlock;
    public long blockGroupDiscardPaddingNs;

    public MatroskaParser(OggPageParser varintReader, boolean seekForCuesEnabled) {
        this.varintReader = varintReader;
        this.seekForCuesEnabled = seekForCuesEnabled;
    }

    /** Throws unless a TrackEntry element is open. */
    public void checkInTrackEntry(int id) throws MediaParseException {
        if (currentTrack == null) {
            throw MediaParseException.createForMalformedContainer(null, "Element " + id + " must be in a TrackEntry");
        }
    }

    /** Throws unless a Cues element is open. */
    public void checkInCues(int id) throws MediaParseException {
        if (cueTimesUs == null || cueClusterPositions == null) {
            throw MediaParseException.createForMalformedContainer(null, "Element " + id + " must be in a Cues");
        }
    }

    /** A timecode in microseconds: the timecode times the scale, which is in nanoseconds. */
    public long scaleTimecodeToUs(long unscaledTimecode) throws MediaParseException {
        if (timecodeScale == -9223372036854775807L) {
            throw MediaParseException.createForMalformedContainer(null, "Can't scale timecode prior to timecodeScale being set.");
        }
        return com.google.android.exoplayer2.util.Util.scaleLargeTimestamp(unscaledTimecode, timecodeScale, 1000);
    }

    /** Reads on until scratch holds requiredLength bytes of the block from its start. */
    public void readScratch(SourceInput input, int requiredLength) throws IOException {
        if (scratch.c >= requiredLength) {
            return;
        }
        if (scratch.a.length < requiredLength) {
            scratch.b(Math.max(scratch.a.length * 2, requiredLength));
        }
        input.readFully(scratch.data, scratch.c, requiredLength - scratch.c, false);
        scratch.E(requiredLength);
    }

    /**
     * Writes one sample of size bytes to the track's output, after the bytes the file stripped
     * from each sample's start. Returns the size written.
     */
    public int writeSampleData(SourceInput input, TrackInfo track, int size, boolean isBlockGroup) throws IOException {
        byte[] stripped = track.sampleStrippedBytes == null ? new byte[0] : track.sampleStrippedBytes;
        byte[] sample = new byte[stripped.length + size];
        System.arraycopy(stripped, 0, sample, 0, stripped.length);
        input.readFully(sample, stripped.length, size, false);
        track.output.sampleData(new com.google.android.exoplayer2.util.ParsableByteArray(sample), sample.length);
        return sample.length;
    }

    /** Ends a sample written by writeSampleData: its time, flags, size and the track's encryption. */
    public void commitSampleToOutput(TrackInfo track, long timeUs, int flags, int size, int offset) {
        track.output.sampleMetadata(timeUs, flags, size, offset, track.encryptionInfo);
    }
}
