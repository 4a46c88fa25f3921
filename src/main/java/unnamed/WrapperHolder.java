package unnamed;

/**
 * The builder of a FeedRequestProto. Adds nothing to ProtoBuilderBase; it only passes the message up.
 */
public final class WrapperHolder extends ProtoBuilderBase {
    public WrapperHolder(ProtoMessageBase wireMessageBase) {
        super(wireMessageBase);
    }
}
