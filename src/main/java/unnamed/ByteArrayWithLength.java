/*
 * Pairs a byte array reference with a length stored separately from bytes.length.
 */
package unnamed;

public final class ByteArrayWithLength {
    public final byte[] bytes;
    public final int length;

    public ByteArrayWithLength(byte[] bytes, int length) {
        super();
        this.bytes = bytes;
        this.length = length;
    }
}
