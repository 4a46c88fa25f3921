/*
 * Message type with four optional fields: a version number, a primary and a secondary Settings2,
 * and an enabled flag. The static setters store a value and set a presence bit in zze: 1 for
 * version, 2 for primary, 4 for secondary, 8 for enabled. Only bits 1, 4 and 8 have has-methods.
 * The Settings2 getters fall back to the Settings2 default instance while no value is set. k
 * switches on an integer to return the default instance, a new message, a new builder, a pk3 built
 * over the default instance, a byte or null. The default instance is created and passed to yi3.g
 * when the class loads.
 */
package unnamed;

public final class ConfigMessage2 extends yi3 {

    private static final ConfigMessage2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ConfigMessage2();
        yi3.g(ConfigMessage2.class, DEFAULT_INSTANCE);
    }

    // Field names are looked up by name through the message info
    private int zze;
    private int zzf;
    private Settings2 zzg;
    private Settings2 zzh;
    private boolean zzi;

    public static ConfigMessage2Builder newBuilder() {
        // newBuilder casts the result of h() on the shared default instance, so h() must return a
        // ConfigMessage2Builder.
        return (ConfigMessage2Builder) DEFAULT_INSTANCE.h();
    }

    public final int getVersion() {
        return this.zzf;
    }

    public final Settings2 getPrimaryKey() {
        Settings2 value = this.zzg;
        return value == null ? Settings2.getDefaultInstance() : value;
    }

    public final Settings2 getSecondaryKey() {
        Settings2 value = this.zzh;
        return value == null ? Settings2.getDefaultInstance() : value;
    }

    public final boolean isEnabled() {
        return this.zzi;
    }

    public final boolean hasVersion() {
        return (this.zze & 1) != 0;
    }

    public final boolean hasEnabled() {
        return (this.zze & 8) != 0;
    }

    public final boolean hasSecondaryKey() {
        return (this.zze & 4) != 0;
    }

    public static void setVersion(final ConfigMessage2 message, final int value) {
        message.zze |= 1;
        message.zzf = value;
    }

    public static void setPrimaryKey(final ConfigMessage2 message, final Settings2 value) {
        message.zzg = value;
        message.zze |= 2;
    }

    public static void setSecondaryKey(final ConfigMessage2 message, final Settings2 value) {
        message.zzh = value;
        message.zze |= 4;
    }

    public static void setEnabled(final ConfigMessage2 message, final boolean value) {
        message.zze |= 8;
        message.zzi = value;
    }

    @Override
    public final Object k(final int method) {
        // The switch uses method - 1. So method 1 returns the byte 1, 3 returns a pk3, 4 a fresh
        // message, 5 a builder bound to the default instance and 6 the default instance. Method 2
        // and any other value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", ""};
                ConfigMessage2 defaultInstance = DEFAULT_INSTANCE;
                return new pk3(defaultInstance, "", objects);
            case 3:
                return new ConfigMessage2();
            case 4:
                return new ConfigMessage2Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
