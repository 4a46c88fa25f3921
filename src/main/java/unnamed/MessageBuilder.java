package unnamed;

/**
 * protobuf-lite's message builder (the wearable library's copy of it).
 */
public class MessageBuilder extends ProtoBuilder {
    public MessageBuilder(Object defaultInstance) {
        super(defaultInstance);
    }
}
