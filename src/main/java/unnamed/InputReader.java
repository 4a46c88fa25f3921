package unnamed;

import java.io.EOFException;

/**
 * Input of a media extractor held in memory: position is the read position, length the input's
 * length, and peeks read ahead of the position without moving it.
 */
public class InputReader {
    public final byte[] data;
    public long position;
    public long length;
    public int peekPosition;

    public InputReader(byte[] data) {
        this.data = data;
        this.length = data.length;
    }

    /**
     * Copies count bytes from the peek position on and moves the peek position past them. At the
     * end of the input, false when allowEndOfInput and nothing was left to peek; else EOFException.
     */
    public boolean peekFully(byte[] target, int offset, int count, boolean allowEndOfInput) throws EOFException {
        long start = this.position + this.peekPosition;
        if (start + count > this.length) {
            if (allowEndOfInput && start == this.length) {
                return false;
            }
            throw new EOFException();
        }
        System.arraycopy(this.data, (int) start, target, offset, count);
        this.peekPosition += count;
        return true;
    }
}
