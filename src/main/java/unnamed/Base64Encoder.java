package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * okio's ByteString: an immutable sequence of bytes, equal to another with the same bytes.
 */
public final class Base64Encoder {
    private final byte[] data;

    public Base64Encoder(byte[] data) {
        this.data = data;
    }

    public static Base64Encoder encodeUtf8(String s) {
        return new Base64Encoder(s.getBytes(StandardCharsets.UTF_8));
    }

    public int size() {
        return data.length;
    }

    /** This string with ASCII upper-case letters lowered; itself when there are none. */
    public Base64Encoder toLowerCase() {
        byte[] lower = null;
        for (int i = 0; i < data.length; i++) {
            byte c = data[i];
            if (c >= 'A' && c <= 'Z') {
                if (lower == null) {
                    lower = data.clone();
                }
                lower[i] = (byte) (c + ('a' - 'A'));
            }
        }
        return lower == null ? this : new Base64Encoder(lower);
    }

    /** Appends these bytes to the buffer. */
    public void writeTo(ByteQueue buffer) {
        for (byte b : data) {
            buffer.writeByte(b);
        }
    }

    public String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Base64Encoder && Arrays.equals(data, ((Base64Encoder) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return utf8();
    }
}
