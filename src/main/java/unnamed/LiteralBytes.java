package unnamed;

/**
 * protobuf-lite's LiteralByteString: a byte string over its own array.
 */
public class LiteralBytes extends ProtoBytes {
    public LiteralBytes(byte[] bytes) {
        super(bytes);
    }
}
