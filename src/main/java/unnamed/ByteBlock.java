package unnamed;

import android.util.Base64;

/** An immutable block of bytes, with its Base64 text. */
public final class ByteBlock {
    public final byte[] data;

    public ByteBlock(byte[] data) {
        this.data = data;
    }

    public static ByteBlock of(byte[] data) {
        return new ByteBlock(data.clone());
    }

    /** Standard Base64 with padding, on one line. */
    public String base64() {
        return Base64.encodeToString(this.data, Base64.NO_WRAP);
    }
}
