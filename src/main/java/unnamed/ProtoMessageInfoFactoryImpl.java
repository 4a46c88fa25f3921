package unnamed;

/**
 * The generated (kind 0) and empty (kind 1) message info factories of the protobuf runtime's copy
 * of the library.
 */
public final class ProtoMessageInfoFactoryImpl extends MessageInfoFactories implements ProtoMessageInfoFactory {
    public static final ProtoMessageInfoFactoryImpl generatedInstance = new ProtoMessageInfoFactoryImpl(0);

    public ProtoMessageInfoFactoryImpl(int kind) {
        super(kind);
    }
}
