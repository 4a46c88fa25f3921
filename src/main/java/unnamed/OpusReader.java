/*
 * Ogg packet reader for Opus streams. readHeaders matches the identification packet against
 * OPUS_HEAD and builds an audio/opus format at 48000 Hz with its channel count and initialisation
 * data. It matches the comment packet against OPUS_TAGS and merges those tags into the format's
 * metadata once. Any other packet ends header reading. getPacketDuration scales a value combined
 * from the packet's first two bytes by sampleRate, and reset(true) allows the tags to be handled
 * again.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.ArrayList;
import java.util.Arrays;

public final class OpusReader extends OggPacketReader {
    public static final byte[] OPUS_HEAD = {};
    public static final byte[] OPUS_TAGS = {};
    public boolean headersRead;

    public static boolean matchesHeader(ByteScanner data, byte[] header) {
        // Fails at once when data.a() is below the header length. Otherwise it copies
        // header.length bytes, calls F with the saved b and compares the copy with Arrays.equals.
        if (data.a() < header.length) {
            return false;
        }
        int position = data.b;
        byte[] headerBytes = new byte[header.length];
        data.e(0, header.length, headerBytes);
        data.F(position);
        return Arrays.equals(headerBytes, header);
    }

    public OpusReader() {
    }

    @Override
    public final long getPacketDuration(ByteScanner packet) {
        byte[] data = packet.a;
        byte b = data[0];
        // A one-byte packet uses 0 as its second byte.
        byte b2 = data.length > 1 ? data[1] : (byte) 0;
        long combineBytes = (long) IsoDateUtils.combineBytes(b, b2);
        // Multiplying before dividing keeps precision: with a sampleRate of 48000 and a combined
        // value of 20000, the result is 960.
        return (sampleRate * combineBytes) / 1000000;
    }

    @Override
    public final void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            this.headersRead = false;
        }
    }

    @Override
    public final boolean readHeaders(ByteScanner packet, long position, EventQueue setupData) throws ct1 {
        if (matchesHeader(packet, OPUS_HEAD)) {
            byte[] headerBlob = Arrays.copyOf(packet.a, packet.c);
            // Reads byte 9 as an unsigned channel count; a blob shorter than 10 bytes throws an
            // index exception.
            int channelCount = headerBlob[9] & 0xff;
            ArrayList headers = IsoDateUtils.buildHeaders(headerBlob);
            // An existing format is kept, so a repeated identification packet changes nothing.
            if (setupData.format != null) {
                return true;
            }
            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.sampleMimeType = "audio/opus";
            formatBuilder.channelCount = channelCount;
            formatBuilder.sampleRate = 48000;
            formatBuilder.initializationData = headers;
            setupData.format = new ParserInput(formatBuilder);
            return true;
        }
        if (!matchesHeader(packet, OPUS_TAGS)) {
            // Returning false ends header reading at the first packet that matches neither header.
            StreamUtils.requireFormat((ParserInput) setupData.format);
            return false;
        }
        StreamUtils.requireFormat((ParserInput) setupData.format);
        // Only the first tags packet is parsed, until reset(true) clears headersRead.
        if (this.headersRead) {
            return true;
        }
        this.headersRead = true;
        packet.G(8);
        Metadata newTag = lw2.b(i21.s((String[]) lw2.c(packet, false, false).a));
        // When no tags are parsed, the format is left untouched.
        if (newTag == null) {
            return true;
        }
        // Rebuilds the format through buildUpon so that only its metadata changes.
        FormatBuilder newFormatBuilder = ((ParserInput) setupData.format).buildUpon();
        Metadata newFormatTag = ((ParserInput) setupData.format).metadata;
        if (newFormatTag != null) {
            newTag = newTag.a(newFormatTag.a);
        }
        newFormatBuilder.metadata = newTag;
        setupData.format = new ParserInput(newFormatBuilder);
        return true;
    }
}
