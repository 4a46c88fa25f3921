package unnamed;

import java.util.Arrays;

/**
 * protobuf-lite's immutable byte string.
 */
public class ProtoBytes {
    public static final ProtoBytes EMPTY = new ProtoBytes(new byte[0]);
    private final byte[] bytes;

    public ProtoBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A byte string of a copy of length bytes of data from offset. */
    public static LiteralBytes copyFrom(int offset, int length, byte[] data) {
        return new LiteralBytes(Arrays.copyOfRange(data, offset, offset + length));
    }

    /** Copies the first length bytes into target. */
    public void copyTo(int length, byte[] target) {
        for (int i = 0; i < length; i++) {
            target[i] = byteAt(i);
        }
    }

    public int size() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, bytes.length);
    }
}
