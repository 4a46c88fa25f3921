package unnamed;

/**
 * The generated (kind 0) and empty (kind 1) message info factories of datastore's copy of the
 * library.
 */
public final class MessageInfoFactoryImpl extends MessageInfoFactories implements MessageInfoFactory {
    public static final MessageInfoFactoryImpl generatedInstance = new MessageInfoFactoryImpl(0);

    public MessageInfoFactoryImpl(int kind) {
        super(kind);
    }
}
