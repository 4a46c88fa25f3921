package unnamed;

/**
 * protobuf-lite's MessageInfoFactory (the protobuf runtime's copy).
 */
public interface ProtoMessageInfoFactory extends InfoFactory {
}
