package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.spongycastle.util.io.StreamOverflowException;

/**
 * Caps the bytes read from an inflated stream: reading past the limit throws
 * StreamOverflowException, so a compressed payload cannot expand without bound.
 */
public final class LimitingInputStream extends FilterInputStream {
    public long remaining;

    public LimitingInputStream(InputStream in, long limit) {
        super(in);
        this.remaining = limit;
    }

    @Override
    public int read() throws IOException {
        if (remaining >= 0) {
            int b = in.read();
            if (b < 0 || --remaining >= 0) {
                return b;
            }
        }
        throw new StreamOverflowException("expanded byte limit exceeded");
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (len < 1) {
            return super.read(buf, off, len);
        }
        if (remaining < 1) {
            read();
            return -1;
        }
        int count = in.read(buf, off, remaining > len ? len : (int) remaining);
        if (count > 0) {
            remaining -= count;
        }
        return count;
    }
}
