package unnamed;

/**
 * The byte array reader under its long member names as well as the short ones of ByteScanner. data is
 * the same array as a, kept so by every method that replaces the array.
 */
public class ParsableByteArray extends ByteScanner {

    public byte[] data;

    public ParsableByteArray(int limit) {
        super(limit);
        this.data = a;
    }

    public ParsableByteArray(byte[] data, int limit) {
        super(data, limit);
        this.data = a;
    }

    @Override
    public void b(int capacity) {
        super.b(capacity);
        data = a;
    }

    @Override
    public void C(int limit) {
        super.C(limit);
        data = a;
    }

    @Override
    public void D(int limit, byte[] data) {
        super.D(limit, data);
        this.data = a;
    }

    public final void setPosition(int position) {
        F(position);
    }

    public final void skipBytes(int count) {
        G(count);
    }

    public final int readUnsignedByte() {
        return u();
    }

    public final int readUnsignedShort() {
        return z();
    }

    public final int readInt() {
        return g();
    }

    public final int readUnsignedInt24() {
        return (a[b++] & 0xFF) << 16 | (a[b++] & 0xFF) << 8 | (a[b++] & 0xFF);
    }

    /** Reads a 28-bit integer stored as four bytes of 7 bits each, as ID3 sizes are. */
    public final int readSynchSafeInt() {
        return u() << 21 | u() << 14 | u() << 7 | u();
    }
}
