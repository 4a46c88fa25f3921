/*
 * Reads Ogg page headers by peeking. populate fills type, granule position, segment count, lace
 * values and body size from the 27-byte fixed header and the segment table after it.
 * skipToNextPage scans forward one byte at a time for the capture pattern. The quiet flag turns
 * end of input, and in populate a bad revision, into a false return instead of an exception.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageHeader {
    /**
     * One lace value per segment; 255 is the most a one-byte segment count allows.
     */
    public final int[] laceValues = new int[255];
    public int pageHeaderSize;
    /**
     * Shared buffer, large enough for both the 27-byte fixed header and a full 255-entry segment
     * table.
     */
    public final ParsableBytes scratch = new ParsableBytes(255);
    public int segmentCount;
    public int type;
    public long granulePosition;
    public int bodySize;

    public OggPageHeader() {
    }

    public final boolean populate(PeekableInput input, boolean quiet) throws IOException {
        // Fields are zeroed first because bodySize accumulates below; without this, a second call
        // would add to the previous page's size.
        reset();
        this.scratch.reset(27);
        boolean headerRead;
        try {
            headerRead = input.peekFully(this.scratch.data, 0, 27, quiet);
        } catch (EOFException e) {
            if (!quiet) {
                throw e;
            }
            headerRead = false;
        }
        // 1332176723 is the "OggS" capture pattern
        if (!headerRead || this.scratch.readUnsignedInt() != 1332176723L) {
            return false;
        }
        int revision = this.scratch.readUnsignedByte();
        if (revision != 0) {
            if (quiet) {
                return false;
            }
            throw MediaParseException.malformedContainer("unsupported bit stream revision");
        }
        this.type = this.scratch.readUnsignedByte();
        this.granulePosition = this.scratch.readLong();
        // Skips the stream serial number, page sequence number and checksum, none of which are
        // kept.
        this.scratch.skipInt();
        this.scratch.skipInt();
        this.scratch.skipInt();
        this.segmentCount = this.scratch.readUnsignedByte();
        // The header is 27 fixed bytes plus one byte per segment; for example, 3 segments give 30.
        this.pageHeaderSize = this.segmentCount + 27;
        this.scratch.reset(this.segmentCount);
        boolean segmentsRead;
        try {
            segmentsRead = input.peekFully(this.scratch.data, 0, this.segmentCount, quiet);
        } catch (EOFException e) {
            if (!quiet) {
                throw e;
            }
            segmentsRead = false;
        }
        if (!segmentsRead) {
            return false;
        }
        // Body size is the sum of the lace values; for example, laces 255, 255 and 10 give 520
        // bytes.
        for (int i = 0; i < this.segmentCount; i++) {
            int laceValue = this.scratch.readUnsignedByte();
            this.laceValues[i] = laceValue;
            this.bodySize += laceValue;
        }
        return true;
    }

    public final boolean skipToNextPage(PeekableInput input, long limit) throws IOException {
        // Requires no outstanding peek, so the scan starts at the read position.
        StreamUtils.checkArgument(input.position == input.getPeekPosition());
        this.scratch.reset(4);
        // Scans while a 4-byte pattern still fits before limit (-1 means no limit), testing each
        // offset and then skipping one byte.
        while (limit == -1 || input.position + 4 < limit) {
            boolean z = false;
            try {
                z = input.peekFully(this.scratch.data, 0, 4, true);
            } catch (EOFException e) {
                // treated as having no more data to peek
            }
            if (!z) {
                break;
            }
            this.scratch.setPosition(0);
            if (this.scratch.readUnsignedInt() == 1332176723L) {
                // On a match the peek offset is reset, so the pattern itself has not been consumed
                // and the next read starts at it.
                input.peekOffset = 0;
                return true;
            }
            input.skipFully(1);
        }
        // With no match, the input is skipped up to limit or to its end, and false is returned.
        while ((limit == -1 || input.position < limit) && input.skipByte() != -1) {
        }
        return false;
    }

    private void reset() {
        this.type = 0;
        this.granulePosition = 0;
        this.segmentCount = 0;
        this.pageHeaderSize = 0;
        this.bodySize = 0;
    }
}
