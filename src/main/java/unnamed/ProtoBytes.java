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
