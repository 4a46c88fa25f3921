/*
 * Presents a series of ASN.1 octet-string segments, pulled one at a time from the wrapped
 * ASN1StreamParser, as one continuous InputStream. Both read methods open the first segment on
 * their first call, read it until it reports end, then ask the parser for the next object; a null
 * object ends the stream. Each object is cast to ASN1OctetStringParser, so any other kind fails
 * with ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.spongycastle.asn1.ASN1OctetStringParser;
import org.spongycastle.asn1.ASN1StreamParser;

public final class Asn1OctetInputStream extends InputStream {

    public final ASN1StreamParser parser;
    /**
     * True only until the first segment is fetched; once it is false and currentStream is null,
     * reads return -1 without touching the parser.
     */
    public boolean hasMoreSegments = true;
    public InputStream currentStream;

    public Asn1OctetInputStream(ASN1StreamParser parser) {
        this.parser = parser;
    }

    /**
     * Fills the whole requested range, crossing segment boundaries as needed. Example: length 10
     * over a 4-byte segment then a 6-byte one reads 4, sees -1, switches, reads 6 and returns 10;
     * if segments run out first, the bytes gathered are returned, or -1 if none.
     */
    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        InputStream currentStream = this.currentStream;
        if (currentStream == null) {
            if (!hasMoreSegments) {
                return -1;
            }
            ASN1OctetStringParser segment = (ASN1OctetStringParser) parser.readObject();
            if (segment != null) {
                hasMoreSegments = false;
                currentStream = segment.getOctetStream();
                this.currentStream = currentStream;
            } else {
                return -1;
            }
        }

        int totalBytesRead = 0;
        while (true) {
            int bytesReadFromStream = currentStream.read(buffer, offset + totalBytesRead, length - totalBytesRead);
            if (bytesReadFromStream >= 0) {
                totalBytesRead += bytesReadFromStream;
                if (totalBytesRead == length) {
                    return totalBytesRead;
                }
            } else {
                ASN1OctetStringParser nextSegment = (ASN1OctetStringParser) parser.readObject();
                if (nextSegment == null) {
                    // Clearing the stream makes later calls stop at the hasMoreSegments check.
                    this.currentStream = null;
                    return totalBytesRead >= 1 ? totalBytesRead : -1;
                }
                currentStream = nextSegment.getOctetStream();
                this.currentStream = currentStream;
            }
        }
    }

    @Override
    public final int read() throws IOException {
        InputStream currentStream = this.currentStream;
        if (currentStream == null) {
            if (!hasMoreSegments) {
                return -1;
            }
            ASN1OctetStringParser segment = (ASN1OctetStringParser) parser.readObject();
            if (segment != null) {
                hasMoreSegments = false;
                currentStream = segment.getOctetStream();
                this.currentStream = currentStream;
            } else {
                return -1;
            }
        }

        while (true) {
            int readByte = currentStream.read();
            if (readByte >= 0) {
                return readByte;
            }
            ASN1OctetStringParser nextSegment = (ASN1OctetStringParser) parser.readObject();
            if (nextSegment == null) {
                this.currentStream = null;
                return -1;
            }
            currentStream = nextSegment.getOctetStream();
            this.currentStream = currentStream;
        }
    }
}
