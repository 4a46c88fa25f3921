package unnamed;

/**
 * protobuf-lite's message builder (datastore's copy of the library).
 */
public class ProtoBuilder extends MessageBuilder {
    public ProtoBuilder(Object defaultInstance) {
        super(defaultInstance);
    }
}
