/*
 * Detects a TrueHD sync header, then batches sample metadata so that up to 16 contiguous samples
 * reach the TrackOutput as one sampleMetadata call. A batch keeps the first sample's time and
 * flags, the summed size and the latest end offset. flushBatch writes whatever is pending.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.TrackOutput.CryptoData;

import java.io.IOException;

public final class TrueHdSampleReader {

    public boolean headerFound;
    public final byte[] headerBuffer = new byte[10];
    public int pendingCount;
    public long pendingTimeUs;
    public int pendingFlags;
    public int pendingSize;
    public int pendingEnd;

    public void flushBatch(final TrackOutput output, final CryptoData cryptoData) {
        if (pendingCount > 0) {
            output.sampleMetadata(pendingTimeUs, pendingFlags, pendingSize, pendingEnd, cryptoData);
            pendingCount = 0;
        }
    }

    public void appendSample(final TrackOutput output, final long timeUs, final int flags, final int size, final int end, final CryptoData cryptoData) {
        // The contiguity check runs even before a header is found; until then samples are dropped
        // without being batched.
        if (!(pendingEnd <= end + size)) {
            throw new IllegalStateException("TrueHD chunk samples must be contiguous in the sample queue.");
        }
        if (!headerFound) {
            return;
        }
        if (pendingCount++ == 0) {
            pendingTimeUs = timeUs;
            pendingFlags = flags;
            pendingSize = 0;
        }
        pendingSize += size;
        pendingEnd = end;
        if (pendingCount >= 16) {
            flushBatch(output, cryptoData);
        }
    }

    public void sniffHeader(final ExtractorInput input) throws IOException {
        if (headerFound) {
            return;
        }
        byte[] header = headerBuffer;
        input.peekFully(header, 0, 10);
        // Resetting the peek position leaves the input where it was, so sniffing consumes nothing.
        input.resetPeekPosition();
        int headerSyncWord = 0;
        if (header[4] == (byte) 0xF8 && header[5] == (byte) 0x72 && header[6] == (byte) 0x6F && (header[7] & 0xFE) == 0xBA) {
            int frameSize;
            // Frame size comes from bits 4 to 6 of byte 9 when byte 7 is 0xBB, and of byte 8
            // otherwise. A field of 3 gives 40 << 3 = 320, and since 40 << n is never 0, a
            // matching sync pattern always sets headerFound.
            if ((header[7] & 0xFF) == 0xBB) {
                frameSize = 40 << ((header[9] >> 4) & 0x07);
            } else {
                frameSize = 40 << ((header[8] >> 4) & 0x07);
            }
            headerSyncWord = frameSize;
        }

        if (headerSyncWord == 0) {
            return;
        }

        headerFound = true;
    }
}
