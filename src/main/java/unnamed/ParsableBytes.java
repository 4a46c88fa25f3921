package unnamed;

/**
 * The byte array reader as the Ogg page header and the Matroska reader use it: reset to a size,
 * then read values. Integers are big-endian, as the capture pattern and element ids are stored;
 * the 64-bit value is little-endian, as Ogg stores its granule position.
 */
public class ParsableBytes extends ParsableByteArray {

    public ParsableBytes(int limit) {
        super(limit);
    }

    /** Position 0 and limit limit, with a new array if the current one is too small. */
    public final void reset(int limit) {
        C(limit);
    }

    /** Reads an unsigned big-endian 32-bit integer. */
    public final long readUnsignedInt() {
        return g() & 0xFFFFFFFFL;
    }

    /** Reads a signed little-endian 64-bit integer. */
    public final long readLong() {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 8) {
            value |= (a[b++] & 0xFFL) << shift;
        }
        return value;
    }

    /** Skips one 32-bit integer. */
    public final void skipInt() {
        G(4);
    }
}
