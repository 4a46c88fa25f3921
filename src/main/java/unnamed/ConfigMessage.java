/*
 * Lite message holding a name, an enabled flag, a header and options, with bits in bitField0
 * recording which fields are present. A single default instance is built and registered with
 * LiteMessage in the static initializer. dispatchMethod returns that instance, a fresh instance, a
 * builder or a layout according to its request code. The header and options getters never return
 * null; they fall back to their types' default instances.
 */
package unnamed;

public final class ConfigMessage extends LiteMessage {
    private static final ConfigMessage DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 enabled, 2 header, 4 options, 8 name.
     */
    private int bitField0;
    private boolean enabled_;
    private ConfigHeader header_;
    private String name_;
    private ConfigDetails options_;

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Sets presence bit 8 together with the value, so hasName turns true.
     */
    public static void setName(ConfigMessage instance, String str) {
        instance.bitField0 |= 8;
        instance.name_ = str;
    }

    @Override
    public final Object dispatchMethod(int methodToInvoke) {
        // The code is shifted down by one: code 1 returns byte 1, 3 a MessageLayout over the
        // default instance, 4 a new empty message, 5 a builder seeded with the default instance, 6
        // the default instance itself; 2 and any other code return null.
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = new Object[]{"", "", "", "", ""};
                return new MessageLayout(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final ConfigHeader getHeader() {
        if (this.header_ == null) {
            return ConfigHeader.getDefaultInstance();
        }
        return this.header_;
    }

    public final ConfigDetails getDetails() {
        if (this.options_ == null) {
            return ConfigDetails.getDefaultInstance();
        }
        return this.options_;
    }

    public final String getName() {
        return this.name_;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean hasOptions() {
        int i = this.bitField0;
        if ((i & 4) != 0) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean hasHeader() {
        int i = this.bitField0;
        if ((i & 2) != 0) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean hasName() {
        return (this.bitField0 & 8) != 0;
    }

    public final boolean hasEnabled() {
        return (this.bitField0 & 1) != 0;
    }

    static {
        ConfigMessage defaultInstance = new ConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(ConfigMessage.class, defaultInstance);
    }

    {
        // name_ starts as an empty string, so getName is non-null unless setName stores null.
        this.name_ = "";
    }
}
