package unnamed;

/**
 * A growable byte queue: bytes are written at the tail and skipped from the head.
 */
public final class ByteQueue {
    public byte[] data = new byte[64];
    public int head;
    public int tail;

    public long size() {
        return tail - head;
    }

    public ByteQueue writeByte(int b) {
        if (tail == data.length) {
            int size = tail - head;
            byte[] grown = (size * 2 > data.length) ? new byte[data.length * 2] : data;
            System.arraycopy(data, head, grown, 0, size);
            data = grown;
            head = 0;
            tail = size;
        }
        data[tail++] = (byte) b;
        return this;
    }

    /** Drops byteCount bytes from the head; fails when fewer are held. */
    public void skip(long byteCount) {
        if (byteCount > size()) {
            throw new IllegalArgumentException("byteCount " + byteCount + " > size " + size());
        }
        head += (int) byteCount;
    }
}
