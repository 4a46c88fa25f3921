package unnamed;

import java.util.Arrays;

/**
 * A byte array read from a position up to a limit, big-endian unless a method says otherwise: the
 * parsable byte array of the media extractors. a holds the bytes, b the read position and c the
 * limit.
 */
public class ByteScanner {

    public byte[] a;
    public int b;
    public int c;

    public ByteScanner() {
        this.a = new byte[0];
    }

    public ByteScanner(int limit) {
        this.a = new byte[limit];
        this.c = limit;
    }

    public ByteScanner(byte[] data, int limit) {
        this.a = data;
        this.c = limit;
    }

    /** Bytes left between the position and the limit. */
    public final int a() {
        return c - b;
    }

    /** Grows the array to at least capacity bytes, keeping its content. */
    public void b(int capacity) {
        if (capacity > a.length) {
            a = Arrays.copyOf(a, capacity);
        }
    }

    /** Resets the position to 0 and the limit to limit, with a new array if it is too small. */
    public void C(int limit) {
        if (a.length < limit) {
            a = new byte[limit];
        }
        b = 0;
        c = limit;
    }

    /** Reads from data up to limit from position 0. */
    public void D(int limit, byte[] data) {
        a = data;
        b = 0;
        c = limit;
    }

    /** Sets the limit, which must lie within the array. */
    public final void E(int limit) {
        if (limit < 0 || limit > a.length) {
            throw new IllegalArgumentException("limit " + limit);
        }
        c = limit;
    }

    /** Sets the position, which must lie between 0 and the limit. */
    public final void F(int position) {
        if (position < 0 || position > c) {
            throw new IllegalArgumentException("position " + position);
        }
        b = position;
    }

    /** Moves the position by count bytes, backwards when count is negative. */
    public final void G(int count) {
        F(b + count);
    }

    /** Reads length bytes into buffer at offset. */
    public final void e(int offset, int length, byte[] buffer) {
        System.arraycopy(a, b, buffer, offset, length);
        b += length;
    }

    /** Reads a signed 32-bit integer. */
    public final int g() {
        return (a[b++] & 0xFF) << 24 | (a[b++] & 0xFF) << 16 | (a[b++] & 0xFF) << 8 | (a[b++] & 0xFF);
    }

    /** Reads an unsigned little-endian 32-bit integer. */
    public final long l() {
        return (a[b++] & 0xFFL) | (a[b++] & 0xFFL) << 8 | (a[b++] & 0xFFL) << 16 | (a[b++] & 0xFFL) << 24;
    }

    /** Reads an unsigned byte. */
    public final int u() {
        return a[b++] & 0xFF;
    }

    /** Reads an unsigned 16-bit integer. */
    public final int z() {
        return (a[b++] & 0xFF) << 8 | (a[b++] & 0xFF);
    }
}
