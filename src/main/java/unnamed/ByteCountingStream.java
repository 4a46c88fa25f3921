/*
 * An OutputStream that keeps none of the bytes written to it and only adds their number to the
 * public count field, so output can be measured without being stored.
 */
package unnamed;

import java.io.OutputStream;

public final class ByteCountingStream extends OutputStream {
    public long count;

    @Override
    public final void write(int oneByte) {
        this.count++;
    }

    @Override
    public final void write(byte[] b) {
        long length = (long) b.length;
        this.count += length;
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        // Rejects the same bad slices as OutputStream does; the last test catches len + off
        // overflowing int.
        if (off < 0 || off > b.length || len < 0 || len + off > b.length || len + off < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.count += (long) len;
    }
}
