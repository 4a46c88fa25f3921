package unnamed;

/**
 * protobuf-lite's message info factories. Kind 0 (GENERATED) serves generated message classes;
 * kind 1 is the empty factory used when no descriptor-based factory can be loaded: it supports
 * nothing.
 */
public class MessageInfoFactories implements InfoFactory {
    public static final MessageInfoFactories GENERATED = new MessageInfoFactories(0);
    public final int kind;

    public MessageInfoFactories(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Class<?> messageType) {
        return kind == 0 && ProtoMessage.class.isAssignableFrom(messageType);
    }

    @Override
    public Object messageInfoFor(Class<?> messageType) {
        if (!isSupported(messageType)) {
            throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
        }
        return messageType;
    }
}
