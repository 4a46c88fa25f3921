package unnamed;

/**
 * protobuf-lite's GeneratedMessageLite.Builder for the wearable library's messages.
 */
public class ProtoBuilderBase extends MessageBuilder {
    public ProtoBuilderBase(ProtoMessageBase defaultInstance) {
        super(defaultInstance);
    }
}
