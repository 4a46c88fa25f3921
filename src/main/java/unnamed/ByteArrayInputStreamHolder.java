package unnamed;

import java.io.ByteArrayInputStream;

/** A stream over bytes held in memory, read into the caller's buffer and closed after use. */
public class ByteArrayInputStreamHolder extends ByteArrayInputStream {
    public ByteArrayInputStreamHolder(byte[] data) {
        super(data);
    }
}
