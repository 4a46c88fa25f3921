package unnamed;

/**
 * Reads big-endian values from a byte array (the parsers of FLAC, MPEG-TS and MP4 data):
 * position is the next byte to read, limit the end of the valid data.
 */
public final class BitReader {
    public byte[] data;
    public int position;
    public int limit;

    public BitReader(byte[] data) {
        this(data, data.length);
    }

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public int bytesLeft() {
        return this.limit - this.position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > this.limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + this.limit);
        }
        this.position = position;
    }

    public void skipBytes(int count) {
        setPosition(this.position + count);
    }

    /** Copies count bytes to buffer from offset on. */
    public void readBytes(int offset, int count, byte[] buffer) {
        System.arraycopy(this.data, this.position, buffer, offset, count);
        this.position += count;
    }

    public int readUnsignedByte() {
        return this.data[this.position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    public long readLong() {
        return (readUnsignedInt() << 32) | readUnsignedInt();
    }

    /**
     * Reads a number coded as in FLAC frame headers (the UTF-8 scheme extended to 36 bits): the
     * first byte's leading ones give the byte count, each following byte starts with bits 10.
     * Anything else throws NumberFormatException.
     */
    public long readDecimalLong() {
        int first = this.data[this.position];
        int length = 0;
        for (int bit = 7; bit >= 0 && (first & (1 << bit)) != 0; bit--) {
            length++;
        }
        if (length == 1 || length > 7) {
            throw new NumberFormatException("Invalid coded number at " + this.position);
        }
        if (length == 0) {
            this.position++;
            return first & 0x7F;
        }
        long value = first & (0x7F >> length);
        for (int i = 1; i < length; i++) {
            int next = this.data[this.position + i];
            if ((next & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid coded number at " + this.position);
            }
            value = (value << 6) | (next & 0x3F);
        }
        this.position += length;
        return value;
    }
}
