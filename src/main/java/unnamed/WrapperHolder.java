package unnamed;

/**
 * Adds nothing to MessageHolderBase; it only passes the message up.
 */
public final class WrapperHolder extends MessageHolderBase {
    public WrapperHolder(ProtoMessageBase wireMessageBase) {
        super(wireMessageBase);
    }
}
