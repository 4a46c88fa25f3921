package unnamed;

/**
 * An immutable sequence of bytes.
 */
public abstract class ByteSequence {

    public abstract int size();

    /** The byte at index; fails outside 0..size()-1. */
    public abstract byte byteAt(int index);

    /** Copies the first length bytes into target from its start. */
    public abstract void copyTo(int length, byte[] target);

    /** A sequence holding a copy of length bytes of bytes from offset. */
    public static LiteralByteSequence copyFrom(int offset, int length, byte[] bytes) {
        byte[] copy = new byte[length];
        System.arraycopy(bytes, offset, copy, 0, length);
        return new LiteralByteSequence(copy);
    }
}
