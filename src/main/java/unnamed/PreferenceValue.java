package unnamed;

/**
 * DataStore's Value message: a oneof of bool boolean = 1, float float = 2, int32 integer = 3,
 * int64 long = 4, string string = 5, StringSet string_set = 6, double double = 7.
 */
public final class PreferenceValue extends ProtoMessage {
    static final PreferenceValue DEFAULT_INSTANCE = new PreferenceValue();
    /** The field number of the value that is set, 0 for none. */
    private int valueCase;
    private Object value;

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(DEFAULT_INSTANCE);
    }

    private static void set(PreferenceValue message, int valueCase, Object value) {
        message.valueCase = valueCase;
        message.value = value;
    }

    public static void setBoolean(PreferenceValue message, boolean value) {
        set(message, 1, value);
    }

    public static void setFloat(PreferenceValue message, float value) {
        set(message, 2, value);
    }

    public static void setInteger(PreferenceValue message, int value) {
        set(message, 3, value);
    }

    public static void setLong(PreferenceValue message, long value) {
        set(message, 4, value);
    }

    public static void setString(PreferenceValue message, String value) {
        set(message, 5, ProtoChecks.checkNotNull(value, "value"));
    }

    public static void setStringSet(PreferenceValue message, StringSetBuilder builder) {
        set(message, 6, builder.build());
    }

    public static void setDouble(PreferenceValue message, double value) {
        set(message, 7, value);
    }

    /**
     * The value case as its position in BOOLEAN, FLOAT, INTEGER, LONG, STRING, STRING_SET, DOUBLE,
     * VALUE_NOT_SET, counted from 1.
     */
    public int getValueCase() {
        return valueCase == 0 ? 8 : valueCase;
    }

    public boolean getBoolean() {
        return valueCase == 1 && (Boolean) value;
    }

    public float getFloat() {
        return valueCase == 2 ? (Float) value : 0f;
    }

    public int getInteger() {
        return valueCase == 3 ? (Integer) value : 0;
    }

    public long getLong() {
        return valueCase == 4 ? (Long) value : 0L;
    }

    public String getString() {
        return valueCase == 5 ? (String) value : "";
    }

    public StringSetProto getStringSet() {
        return valueCase == 6 ? (StringSetProto) value : StringSetProto.DEFAULT_INSTANCE;
    }

    public double getDouble() {
        return valueCase == 7 ? (Double) value : 0d;
    }

    @Override
    public int getSerializedSize() {
        switch (valueCase) {
            case 1:
                return ProtoOutput.tagSize(1) + 1;
            case 2:
                return ProtoOutput.fixed32Size(2);
            case 3: {
                int v = (Integer) value;
                return ProtoOutput.tagSize(3) + (v < 0 ? 10 : ProtoOutput.varint32Size(v));
            }
            case 4:
                return ProtoOutput.uint64Size(4, (Long) value);
            case 5:
                return ProtoOutput.stringSize(5, (String) value);
            case 6:
                return ProtoOutput.messageSize(6, ((StringSetProto) value).getSerializedSize());
            case 7:
                return ProtoOutput.fixed64Size(7);
            default:
                return 0;
        }
    }

    @Override
    public void writeTo(ProtoOutput output) {
        switch (valueCase) {
            case 1:
                output.writeBool(1, (Boolean) value);
                break;
            case 2:
                output.writeFixed32(2, Float.floatToRawIntBits((Float) value));
                break;
            case 3:
                output.writeInt32(3, (Integer) value);
                break;
            case 4:
                output.writeUInt64(4, (Long) value);
                break;
            case 5:
                output.writeString(5, (String) value);
                break;
            case 6: {
                StringSetProto set = (StringSetProto) value;
                output.writeTag(6, 2);
                output.writeVarint32(set.getSerializedSize());
                set.writeTo(output);
                break;
            }
            case 7:
                output.writeFixed64(7, Double.doubleToRawLongBits((Double) value));
                break;
        }
    }

    static PreferenceValue parse(ProtoMessage.Reader reader) throws ProtocolException {
        PreferenceValue message = new PreferenceValue();
        for (int tag; (tag = reader.readTag()) != 0; ) {
            switch (tag) {
                case 1 << 3:
                    set(message, 1, reader.readVarint() != 0);
                    break;
                case 2 << 3 | 5:
                    set(message, 2, Float.intBitsToFloat((int) reader.readFixed(4)));
                    break;
                case 3 << 3:
                    set(message, 3, (int) reader.readVarint());
                    break;
                case 4 << 3:
                    set(message, 4, reader.readVarint());
                    break;
                case 5 << 3 | 2:
                    set(message, 5, reader.readString());
                    break;
                case 6 << 3 | 2:
                    set(message, 6, StringSetProto.parse(reader.readDelimited()));
                    break;
                case 7 << 3 | 1:
                    set(message, 7, Double.longBitsToDouble(reader.readFixed(8)));
                    break;
                default:
                    reader.skipField(tag);
            }
        }
        return message;
    }
}
