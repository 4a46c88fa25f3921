/*
 * Collects Ogg packet bytes from pages into pageBuffer by reading each page header and walking its
 * lace values. currentSegment is -1 when the next page header must be read, and otherwise names
 * the next lace to consume. endOfPage is set once a run ends below 255, and the next readPage then
 * starts a fresh buffer.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageReader {

    public final OggPageHeader pageHeader = new OggPageHeader();
    public final ParsableByteArray pageBuffer = new ParsableByteArray(new byte[65025], 0);

    public int currentSegment = -1;
    public int readOffset;
    public boolean endOfPage;

    /**
     * Sums lace values from offset until one is below 255 or the page's laces run out, leaving the
     * number consumed in readOffset. Laces {255, 255, 10} give 520 with readOffset 3.
     */
    public int readSegmentSize(final int offset) {
        int segmentSize = 0;
        readOffset = 0;
        int i;
        do {
            if (offset + readOffset >= pageHeader.segmentCount) break;
            i = pageHeader.laceValues[offset + readOffset];
            readOffset++;
            segmentSize += i;
        } while (i == 255);
        return segmentSize;
    }

    public boolean readPage(final ExtractorInput input) throws IOException {
        com.google.android.exoplayer2.util.Assertions.checkArgument(input != null);
        if (endOfPage) {
            endOfPage = false;
            pageBuffer.C(0);
        }
        while (!endOfPage) {
            if (currentSegment < 0) {
                if (!pageHeader.skipToNextPage(input, -1) || !pageHeader.populate(input, true)) {
                    return false;
                }
                int segmentsRead = 0;
                int bytesToSkip = pageHeader.pageHeaderSize;
                // A page flagged as continuing a packet, met with an empty buffer, lacks that
                // packet's start. Its first run of laces is therefore added to the count passed to
                // input.s rather than collected.
                if ((pageHeader.type & 0x01) == 1 && pageBuffer.c == 0) {
                    bytesToSkip += readSegmentSize(0);
                    segmentsRead = readOffset;
                }
                try {
                    input.s(bytesToSkip);
                } catch (EOFException e) {
                    return false;
                }
                currentSegment = segmentsRead;
            }
            final int size = readSegmentSize(currentSegment);
            final int segmentIndex = currentSegment + readOffset;
            if (size > 0) {
                pageBuffer.b(pageBuffer.c + size);
                try {
                    input.d(pageBuffer.a, pageBuffer.c, size, false);
                } catch (EOFException ex) {
                    return false;
                }
                pageBuffer.E(pageBuffer.c + size);
                // The run's last lace decides completion: 255 means the packet goes on into the
                // next lace or page.
                endOfPage = pageHeader.laceValues[segmentIndex - 1] != 255;
            }
            // Once every lace on the page is used, -1 makes the next loop read a new page header.
            currentSegment = segmentIndex == pageHeader.segmentCount ? -1 : segmentIndex;
        }
        return true;
    }
}
