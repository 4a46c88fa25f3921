/*
 * Protocol-buffer-style message with a name and an optional ProtoSettings. bitField records which
 * fields were set: bit 1 for name and bit 2 for details. The static setters change an instance,
 * and dynamicMethod answers the runtime's numbered requests for the init flag, schema info, new
 * instances, builders and the default instance.
 */
package unnamed;

public final class ProtoEntry extends ProtoMessageBase {
    private int bitField;
    private ProtoSettings details;
    private String name = "";
    /**
     * Registered in the static block so the runtime can find it by class; newBuilder and
     * dynamicMethod hand it out.
     */
    private static final ProtoEntry DEFAULT_INSTANCE = new ProtoEntry();

    static {
        ProtoMessageBase.registerDefaultInstance(ProtoEntry.class, DEFAULT_INSTANCE);
    }

    public static ProtoBuilder newBuilder() {
        // Request 5 maps to case 4 after the minus-one shift and returns a new ProtoBuilder over
        // the default instance.
        return (ProtoBuilder) ((MessageBuilder) DEFAULT_INSTANCE.dynamicMethod(5, null));
    }

    public static void setName(ProtoEntry entry, String name) {
        // getClass() acts as a null check: a null name throws NullPointerException before any
        // field changes.
        name.getClass();
        entry.bitField |= 1;
        entry.name = name;
    }

    public static void setDetails(ProtoEntry entry, ProtoSettings details) {
        details.getClass();
        entry.details = details;
        entry.bitField |= 2;
    }

    public final ProtoSettings getDetails() {
        ProtoSettings protoSettings = this.details;
        // An unset details field reads as the settings default instance, never as null.
        return protoSettings == null ? ProtoSettings.getDefaultInstance() : protoSettings;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final Object dynamicMethod(int method, ProtoMessageBase other) {
        // Cases are zero-based: request 1 returns the init byte, 3 the schema info, 4 a new entry,
        // 5 a builder and 6 the default. Any other number, such as 2, sets the init byte.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedInit);
            case 2:
                Object[] objArr = {"", "", ""};

                return new ProtoRawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoEntry();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Stores 0 when other is null and 1 otherwise, replacing the initial 2.
                memoizedInit = other == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    private byte memoizedInit = 2;
}
