package unnamed;

/**
 * The composite message info factory of the protobuf runtime's copy of the library.
 */
public final class ProtoCompositeMessageInfoFactory extends CompositeMessageInfoFactory {
    public ProtoCompositeMessageInfoFactory(ProtoMessageInfoFactory[] factories) {
        super(factories);
    }
}
