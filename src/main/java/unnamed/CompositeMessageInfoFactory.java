package unnamed;

/**
 * protobuf-lite's composite message info factory: asks each factory in turn and uses the first
 * that supports the class.
 */
public class CompositeMessageInfoFactory implements InfoFactory {
    public InfoFactory[] factories;

    public CompositeMessageInfoFactory() {
    }

    public CompositeMessageInfoFactory(InfoFactory[] factories) {
        this.factories = factories;
    }

    @Override
    public boolean isSupported(Class<?> messageType) {
        for (InfoFactory factory : factories) {
            if (factory.isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object messageInfoFor(Class<?> messageType) {
        for (InfoFactory factory : factories) {
            if (factory.isSupported(messageType)) {
                return factory.messageInfoFor(messageType);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
    }
}
