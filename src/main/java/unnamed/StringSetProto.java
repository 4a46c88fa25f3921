package unnamed;

/**
 * DataStore's StringSet message: repeated string strings = 1.
 */
public final class StringSetProto extends ProtoMessage {
    static final StringSetProto DEFAULT_INSTANCE = new StringSetProto();
    private StringList strings = new StringList();

    public static StringSetBuilder newBuilder() {
        return new StringSetBuilder(DEFAULT_INSTANCE);
    }

    public static void addAllStrings(StringSetProto message, Iterable<?> values) {
        for (Object value : values) {
            message.strings.add((String) ProtoChecks.checkNotNull(value, "value"));
        }
    }

    public StringList getStringsList() {
        return strings;
    }

    @Override
    public ProtoMessage copy() {
        StringSetProto copy = (StringSetProto) super.copy();
        copy.strings = new StringList(strings);
        return copy;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        for (String s : strings) {
            size += ProtoOutput.stringSize(1, s);
        }
        return size;
    }

    @Override
    public void writeTo(ProtoOutput output) {
        for (String s : strings) {
            output.writeString(1, s);
        }
    }

    static StringSetProto parse(ProtoMessage.Reader reader) throws ProtocolException {
        StringSetProto message = new StringSetProto();
        for (int tag; (tag = reader.readTag()) != 0; ) {
            if (tag == (1 << 3 | 2)) {
                message.strings.add(reader.readString());
            } else {
                reader.skipField(tag);
            }
        }
        return message;
    }
}
