package unnamed;

/**
 * The byte array reader as the Ogg page header and the Matroska reader use it: reset to a size,
 * then read big- or little-endian values.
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

    /** Reads a signed big-endian 64-bit integer. */
    public final long readLong() {
        return (readUnsignedInt() << 32) | readUnsignedInt();
    }

    /** Skips one 32-bit integer. */
    public final void skipInt() {
        G(4);
    }
}
