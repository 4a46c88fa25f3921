package unnamed;

import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * An output stream that feeds what is written to a message digest (digest, set after
 * construction). kind tells the calculator that owns it.
 */
public final class DigestSink extends OutputStream {
    public final int kind;
    public Object digest;

    public DigestSink(int kind) {
        this.kind = kind;
    }

    @Override
    public void write(int b) {
        ((MessageDigest) digest).update((byte) b);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        ((MessageDigest) digest).update(bytes, offset, length);
    }
}
