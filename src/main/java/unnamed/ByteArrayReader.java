package unnamed;

/** Reads big-endian ints from a byte array, moving on as it reads. */
public final class ByteArrayReader {
    public final byte[] data;
    public int position;

    public ByteArrayReader(byte[] data) {
        this.data = data;
    }

    public int readInt() {
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }
}
