/*
 * Writes a prefix for the block at blockIndex to the rn2 output and tracks progress through runs
 * of blocks. It uses an info record taken from the state or from the sample table. writeBlock
 * emits a marker byte whose top bit flags a following header and whose low bits carry the payload
 * size. The payload follows, then either a synthesized 8-byte header or the state's own header
 * with a big-endian field raised by vectorIndex. advanceRun counts blocks against the run lengths
 * in state.g. The constructor calls reset, which clears all counters.
 */
package unnamed;

public final class BlockEncoder {

    public final ByteScanner headerBuffer;
    public final ByteScanner payloadBuffer;
    public final ByteScanner prefixBuffer;
    public final nn2 state;
    public final rn2 output;

    public u40 config;
    public sn2 format;
    public int blockIndex;
    public int runIndex;
    public int runLength;
    public int counter;
    /**
     * While false, getCurrentBlockInfo returns null and advanceRun only increments blockIndex.
     */
    public boolean started;

    public BlockEncoder(rn2 trackOutput, sn2 sampleTable, u40 defaultSampleValues) {
        this.output = trackOutput;
        this.format = sampleTable;
        this.config = defaultSampleValues;
        this.state = new nn2();
        this.headerBuffer = new ByteScanner();
        this.prefixBuffer = new ByteScanner(1);
        this.payloadBuffer = new ByteScanner();
        this.format = sampleTable;
        this.config = defaultSampleValues;
        trackOutput.f(sampleTable.a.f);
        reset();
    }

    /**
     * Prefers the state's own mn2 and otherwise picks the entry of format.a.k at the config's
     * index. A record is returned only when its a flag is set, so null means there is nothing to
     * write.
     */
    public final mn2 getCurrentBlockInfo() {
        if (!this.started) {
            return null;
        }
        nn2 fragment = this.state;
        u40 sampleValues = fragment.a;
        int sdk = ks2.a;
        int descriptionIndex = sampleValues.a;
        mn2 box = fragment.m;
        mn2 result = null;

        if (box == null) {
            mn2[] boxes = format.a.k;
            if (boxes == null) {
                box = null;
            } else {
                box = boxes[descriptionIndex];
            }
        }
        if (box != null && box.a) {
            result = box;
        }

        return result;
    }

    /**
     * Returns true while the current run continues, and false when it has just ended or the
     * encoder is not started. Example: with state.g[0] = 3, three calls after reset return true,
     * true, false. The third call moves runIndex to 1 and sets runLength back to 0.
     */
    public final boolean advanceRun() {
        this.blockIndex++;

        if (!this.started) {
            return false;
        } else {
            int length = this.runLength + 1;
            this.runLength = length;
            int[] runLengths = this.state.g;
            int index = this.runIndex;
            if (length == runLengths[index]) {
                this.runIndex = index + 1;
                this.runLength = 0;
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the number of bytes written, or 0 when there is no block info.
     */
    public final int writeBlock(int sequenceNumber, int vectorIndex) {

        mn2 blockInfo = getCurrentBlockInfo();
        if (blockInfo == null) return 0;

        nn2 fragment = this.state;
        int size, headerSize;
        int infoSize = blockInfo.d;

        ByteScanner payload;
        // A nonzero d means the payload already sits in state.n with that size. Otherwise the
        // record's e bytes are copied into payloadBuffer and their length is used.
        if (infoSize != 0) {
            payload = fragment.n;
            size = infoSize;
        } else {
            int sdk = ks2.a;
            byte[] initVector = blockInfo.e;
            payload = payloadBuffer;
            payload.D(initVector.length, initVector);
            size = initVector.length;
        }

        boolean isFirstInRun = fragment.k && fragment.l[blockIndex];
        boolean needsHeader = isFirstInRun || vectorIndex != 0;

        ByteScanner blockHeader = this.prefixBuffer;
        byte b = needsHeader ? (byte) 128 : (byte) 0;
        // The size is ORed into the low bits unchecked, so it must stay below 128 to keep bit 7 as
        // the header flag.
        blockHeader.a[0] = (byte) (b | size);
        blockHeader.F(0);

        rn2 out = this.output;
        out.d(1, blockHeader);
        out.d(size, payload);



        // Without a header, the result is the marker byte plus the payload: a size of 8 returns 9.
        if (!needsHeader) {
            headerSize = size + 1;
            return headerSize;
        }

        ByteScanner rlePayload = this.headerBuffer;
        // This branch handles a nonzero vectorIndex when the state gives no run header. The 8
        // bytes are 0, 1, then vectorIndex as two big-endian bytes and sequenceNumber as four, so
        // the total is size + 9.
        if (!isFirstInRun) {
            rlePayload.C(8);
            byte[] data = rlePayload.a;
            data[0] = 0;
            data[1] = 1;
            data[2] = (byte) ((vectorIndex >> 8) & 0xFF);
            data[3] = (byte) (vectorIndex & 0xFF);
            data[4] = (byte) ((sequenceNumber >> 24) & 0xFF);
            data[5] = (byte) ((sequenceNumber >> 16) & 0xFF);
            data[6] = (byte) ((sequenceNumber >> 8) & 0xFF);
            data[7] = (byte) (sequenceNumber & 0xFF);
            out.d(8, rlePayload);
            headerSize = size + 9;

            return headerSize;
        }

        payload = fragment.n;
        int subsampleCount = payload.z();
        payload.G(-2);
        // The header spans 2 bytes plus 6 per counted entry: a count of 3 gives 20 bytes.
        headerSize = (subsampleCount * 6) + 2;


        // The header is copied into headerBuffer, and the big-endian value in bytes 2 to 3 is
        // raised by vectorIndex: 0x0010 with vectorIndex 4 becomes 0x0014. The copy is written
        // instead of the original.
        if (vectorIndex != 0) {
            rlePayload.C(headerSize);
            byte[] data = rlePayload.a;
            payload.e(0, headerSize, data);

            int highByte = data[2] & 0xFF;
            int lowByte =  data[3] & 0xFF;
            int combined = (highByte << 8) | lowByte;
            int adjusted = combined + vectorIndex;

            data[2] = (byte) ((adjusted >> 8) & 0xFF);
            data[3] = (byte) (adjusted & 0xFF);
            payload = rlePayload;
        }
        out.d(headerSize, payload);
        // Total is the marker byte, the payload and the header.
        return size + 1 + headerSize;
    }


    /**
     * Zeroes the listed state fields, drops the state's mn2 override and resets block, run and
     * counter positions so the next block starts a new sequence.
     */
    public final void reset() {
        nn2 fragment = state;
        fragment.d = 0;
        fragment.p = 0L;
        fragment.q = false;
        fragment.k = false;
        fragment.o = false;
        fragment.m = null;
        this.blockIndex = 0;
        this.runIndex = 0;
        this.runLength = 0;
        this.counter = 0;
        this.started = false;
    }
}
