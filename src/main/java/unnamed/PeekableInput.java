package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * An extractor's input: bytes are read in order from position, or peeked ahead of it without
 * being consumed. Peeked bytes are kept in a buffer and handed out again by the next read or skip.
 * peekOffset is the peek position relative to position; length is the input's length, or -1 when
 * unknown. Subclasses say where the bytes come from.
 */
public abstract class PeekableInput {

    public long position;
    public long length;
    public int peekOffset;

    public byte[] peekBuffer = new byte[8192];
    public int peekBufferLength;

    public PeekableInput(long position, long length) {
        this.position = position;
        this.length = length;
    }

    /** Reads up to length bytes from the source into target, returning the count or -1 at its end. */
    public abstract int readFromSource(byte[] target, int offset, int length) throws IOException;

    public final long getPeekPosition() {
        return position + peekOffset;
    }

    /**
     * Reads length bytes, peeked ones first. Returns false only when allowEndOfInput is set and the
     * input ended before any byte; an end after some bytes throws EOFException.
     */
    public final boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException {
        int done = Math.min(peekBufferLength, length);
        System.arraycopy(peekBuffer, 0, target, offset, done);
        consumePeeked(done);
        while (done < length) {
            int read = readFromSource(target, offset + done, length - done);
            if (read == -1) {
                if (allowEndOfInput && done == 0) {
                    return false;
                }
                throw new EOFException();
            }
            done += read;
            position += read;
        }
        return true;
    }

    /** Skips length bytes, throwing EOFException if the input ends first. */
    public final void skipFully(int length) throws IOException {
        int done = Math.min(peekBufferLength, length);
        consumePeeked(done);
        byte[] scratch = new byte[Math.min(length - done, 4096)];
        while (done < length) {
            int read = readFromSource(scratch, 0, Math.min(scratch.length, length - done));
            if (read == -1) {
                throw new EOFException();
            }
            done += read;
            position += read;
        }
    }

    /** Skips one byte, returning 1, or -1 at the end of the input. */
    public final int skipByte() throws IOException {
        byte[] one = new byte[1];
        return readFully(one, 0, 1, true) ? 1 : -1;
    }

    /**
     * Copies the length bytes after the peek position into target and moves the peek position past
     * them. The end of input is treated as readFully treats it.
     */
    public final boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekOffset - length, target, offset, length);
        return true;
    }

    public final boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        int end = peekOffset + length;
        if (end > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        while (peekBufferLength < end) {
            int read = readFromSource(peekBuffer, peekBufferLength, end - peekBufferLength);
            if (read == -1) {
                if (allowEndOfInput && peekBufferLength <= peekOffset) {
                    return false;
                }
                throw new EOFException();
            }
            peekBufferLength += read;
        }
        peekOffset = end;
        return true;
    }

    /** Drops count peeked bytes that a read or skip has used; the peek position goes back to 0. */
    private void consumePeeked(int count) {
        peekBufferLength -= count;
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekBufferLength);
        peekOffset = 0;
        position += count;
    }
}
