package unnamed;

/**
 * A byte array with a read position, read big-endian.
 */
public final class ScratchBuffer {
    public final byte[] data;
    public int position;

    public ScratchBuffer(int length) {
        this.data = new byte[length];
    }

    public void setPosition(int position) {
        if (position < 0 || position > data.length) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + data.length);
        }
        this.position = position;
    }

    public int readInt() {
        int value = ByteUtils.peekInt(position, data);
        position += 4;
        return value;
    }
}
