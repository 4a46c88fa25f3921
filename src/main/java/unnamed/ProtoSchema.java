package unnamed;

/**
 * protobuf-lite's schema of a message class: sizes a message and writes its fields to a writer.
 */
public interface ProtoSchema {
    void writeTo(Object message, Object writer);

    int getSerializedSize(Object message);
}
