package unnamed;

/**
 * protobuf-lite's MessageInfoFactory: tells whether it can describe a message class, and
 * describes it.
 */
public interface InfoFactory {
    boolean isSupported(Class<?> messageType);

    Object messageInfoFor(Class<?> messageType);
}
