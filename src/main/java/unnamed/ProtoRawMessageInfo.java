package unnamed;

/**
 * protobuf-lite's RawMessageInfo: a message's default instance with its field info and the
 * objects the info refers to.
 */
public final class ProtoRawMessageInfo {
    public final ProtoMessageBase defaultInstance;
    public final String info;
    public final Object[] objects;

    public ProtoRawMessageInfo(ProtoMessageBase defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
