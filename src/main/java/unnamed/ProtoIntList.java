package unnamed;

/**
 * protobuf-lite's FloatList: a repeated float field.
 */
public interface ProtoIntList extends ProtoList<Float> {
}
