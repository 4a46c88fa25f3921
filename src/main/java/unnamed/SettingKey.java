/*
 * Gives each of thirty shared constants an ordinal that get() turns into one configuration value.
 * get() fetches the flag holder for that ordinal, null-checks it, then reads a static flag field
 * and returns it as int, Long, Boolean or String depending on the ordinal. Holders are shared in
 * groups: one config holder serves 0, 3, 4, 5, 6, 14, 25, 28 and the fallback, one feature holder
 * serves 17 to 20, 22 to 24 and 26, and the rest use a holder for one or two ordinals.
 */
package unnamed;

import java.util.List;

public final class SettingKey implements ValueSupplier {
    /**
     * Created once in the static block below, KEY_n with ordinal n for n from 0 to 29.
     */
    public static final SettingKey KEY_0, KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6, KEY_7;
    public static final SettingKey KEY_8, KEY_9, KEY_10, KEY_11, KEY_12, KEY_13, KEY_14, KEY_15;
    public static final SettingKey KEY_16, KEY_17, KEY_18, KEY_19, KEY_20, KEY_21, KEY_22, KEY_23;
    public static final SettingKey KEY_24, KEY_25, KEY_26, KEY_27, KEY_28, KEY_29;

    static {
        KEY_0 = new SettingKey(0);
        KEY_1 = new SettingKey(1);
        KEY_2 = new SettingKey(2);
        KEY_3 = new SettingKey(3);
        KEY_4 = new SettingKey(4);
        KEY_5 = new SettingKey(5);
        KEY_6 = new SettingKey(6);
        KEY_7 = new SettingKey(7);
        KEY_8 = new SettingKey(8);
        KEY_9 = new SettingKey(9);
        KEY_10 = new SettingKey(10);
        KEY_11 = new SettingKey(11);
        KEY_12 = new SettingKey(12);
        KEY_13 = new SettingKey(13);
        KEY_14 = new SettingKey(14);
        KEY_15 = new SettingKey(15);
        KEY_16 = new SettingKey(16);
        KEY_17 = new SettingKey(17);
        KEY_18 = new SettingKey(18);
        KEY_19 = new SettingKey(19);
        KEY_20 = new SettingKey(20);
        KEY_21 = new SettingKey(21);
        KEY_22 = new SettingKey(22);
        KEY_23 = new SettingKey(23);
        KEY_24 = new SettingKey(24);
        KEY_25 = new SettingKey(25);
        KEY_26 = new SettingKey(26);
        KEY_27 = new SettingKey(27);
        KEY_28 = new SettingKey(28);
        KEY_29 = new SettingKey(29);
    }

    /**
     * Selects the case in get(); values outside 0..28, negatives included, all reach the default
     * case.
     */
    public final int ordinal;

    /**
     * Public, so keys beyond the constants can be made; for example ordinal 42 behaves like
     * KEY_29.
     */
    public SettingKey(int ordinal) {
        this.ordinal = ordinal;
    }

    /**
     * No caching happens in this method; each call goes through value() again, and the runtime
     * type of the result depends on the ordinal.
     */
    @Override
    public final Object get() {
        // Each case first reads FlagRegistry.FLAGS so that the registry class is initialized.
        switch (ordinal) {
            // Int case: the Long flag is narrowed with (int), keeping only the low 32 bits, so
            // 4294967297 (2^32 + 1) returns 1 and 2147483648 returns -2147483648; a null flag
            // throws on unboxing.
            case 0: {
                List<?> registered = FlagRegistry.FLAGS;
                // The holder instance is only fetched and null-checked; the value itself comes
                // from a static field of its class.
                ConfigFlags config = (ConfigFlags) ConfigFlagsSource.INSTANCE.get();
                config.getClass();
                return (int) ((Long) ConfigFlags.KEY_0_FLAG.value()).longValue();
            }

            // Ordinals 1 and 2 share one holder, read as Boolean and Long respectively.
            case 1: {
                List<?> registered = FlagRegistry.FLAGS;
                Key1And2Flags gate = (Key1And2Flags) Key1And2FlagsSource.INSTANCE.get();
                gate.getClass();
                Boolean value = (Boolean) Key1And2Flags.KEY_1_FLAG.value();
                // getClass() on the value is the null check, so a null flag throws here instead of
                // being returned.
                value.getClass();
                return value;
            }

            // The Long is returned boxed as read, with no narrowing.
            case 2: {
                List<?> registered = FlagRegistry.FLAGS;
                Key1And2Flags gate = (Key1And2Flags) Key1And2FlagsSource.INSTANCE.get();
                gate.getClass();
                Long value = (Long) Key1And2Flags.KEY_2_FLAG.value();
                value.getClass();
                return value;
            }

            // Same int narrowing as ordinal 0, applied to this ordinal's flag.
            case 3: {
                List<?> registered = FlagRegistry.FLAGS;
                ConfigFlags config = (ConfigFlags) ConfigFlagsSource.INSTANCE.get();
                config.getClass();
                return (int) ((Long) ConfigFlags.KEY_3_FLAG.value()).longValue();
            }

            case 4: {
                List<?> registered = FlagRegistry.FLAGS;
                ConfigFlags config = (ConfigFlags) ConfigFlagsSource.INSTANCE.get();
                config.getClass();
                return (int) ((Long) ConfigFlags.KEY_4_FLAG.value()).longValue();
            }

            // Ordinals 5 and 6 return the config Long unchanged rather than narrowing to int.
            case 5: {
                List<?> registered = FlagRegistry.FLAGS;
                ConfigFlags config = (ConfigFlags) ConfigFlagsSource.INSTANCE.get();
                config.getClass();
                Long value = (Long) ConfigFlags.KEY_5_FLAG.value();
                value.getClass();
                return value;
            }

            case 6: {
                List<?> registered = FlagRegistry.FLAGS;
                ConfigFlags config = (ConfigFlags) ConfigFlagsSource.INSTANCE.get();
                config.getClass();
                Long value = (Long) ConfigFlags.KEY_6_FLAG.value();
                value.getClass();
                return value;
            }

            // The supplier's result is cast to the wrapper interface and then to its Impl class;
            // any other implementation throws ClassCastException.
            case 7: {
                List<?> registered = FlagRegistry.FLAGS;
                Key7And8Flags wrapper = (Key7And8Flags) Key7And8FlagsSource.INSTANCE.supplier.get();
                Key7And8FlagsImpl feature = (Key7And8FlagsImpl) wrapper;
                feature.getClass();
                Boolean value = (Boolean) Key7And8FlagsImpl.KEY_7_FLAG.value();
                value.getClass();
                return value;
            }

            // Shares the holder lookup with ordinal 7 but reads its own Boolean flag.
            case 8: {
                List<?> registered = FlagRegistry.FLAGS;
                Key7And8Flags wrapper = (Key7And8Flags) Key7And8FlagsSource.INSTANCE.supplier.get();
                Key7And8FlagsImpl feature = (Key7And8FlagsImpl) wrapper;
                feature.getClass();
                Boolean value = (Boolean) Key7And8FlagsImpl.KEY_8_FLAG.value();
                value.getClass();
                return value;
            }

            // Ordinals 9 to 13 each have a holder of their own, fetched and cast the same way as
            // ordinal 7.
            case 9: {
                List<?> registered = FlagRegistry.FLAGS;
                Key9Flags wrapper = (Key9Flags) Key9FlagsSource.INSTANCE.supplier.get();
                Key9FlagsImpl feature = (Key9FlagsImpl) wrapper;
                feature.getClass();
                Boolean value = (Boolean) Key9FlagsImpl.FLAG.value();
                value.getClass();
                return value;
            }

            case 10: {
                List<?> registered = FlagRegistry.FLAGS;
                Key10Flags wrapper = (Key10Flags) Key10FlagsSource.INSTANCE.supplier.get();
                Key10FlagsImpl feature = (Key10FlagsImpl) wrapper;
                feature.getClass();
                Boolean value = (Boolean) Key10FlagsImpl.FLAG.value();
                value.getClass();
                return value;
            }

            case 11: {
                List<?> registered = FlagRegistry.FLAGS;
                Key11Flags wrapper = (Key11Flags) Key11FlagsSource.INSTANCE.supplier.get();
                Key11FlagsImpl feature = (Key11FlagsImpl) wrapper;
                feature.getClass();
                Boolean value = (Boolean) Key11FlagsImpl.FLAG.value();
                value.getClass();
                return value;
            }

            case 12: {
                List<?> registered = FlagRegistry.FLAGS;
                Key12Flags wrapper = (Key12Flags) Key12FlagsSource.INSTANCE.supplier.get();
                Key12FlagsImpl feature = (Key12FlagsImpl) wrapper;
                feature.getClass();
                Boolean value = (Boolean) Key12FlagsImpl.FLAG.value();
                value.getClass();
                return value;
            }

            case 13: {
                List<?> registered = FlagRegistry.FLAGS;
                Key13Flags wrapper = (Key13Flags) Key13FlagsSource.INSTANCE.supplier.get();
                Key13FlagsImpl feature = (Key13FlagsImpl) wrapper;
                feature.getClass();
                Boolean value = (Boolean) Key13FlagsImpl.FLAG.value();
                value.getClass();
                return value;
            }

            // Ordinal 14 returns to the config holder with the int narrowing of ordinal 0.
            case 14: {
                List<?> registered = FlagRegistry.FLAGS;
                ConfigFlags config = (ConfigFlags) ConfigFlagsSource.INSTANCE.get();
                config.getClass();
                return (int) ((Long) ConfigFlags.KEY_14_FLAG.value()).longValue();
            }

            // Ordinals 15 and 16 follow the single-holder pattern of ordinal 9.
            case 15: {
                List<?> registered = FlagRegistry.FLAGS;
                Key15Flags wrapper = (Key15Flags) Key15FlagsSource.INSTANCE.supplier.get();
                Key15FlagsImpl feature = (Key15FlagsImpl) wrapper;
                feature.getClass();
                Boolean value = (Boolean) Key15FlagsImpl.FLAG.value();
                value.getClass();
                return value;
            }

            case 16: {
                List<?> registered = FlagRegistry.FLAGS;
                Key16Flags wrapper = (Key16Flags) Key16FlagsSource.INSTANCE.supplier.get();
                Key16FlagsImpl feature = (Key16FlagsImpl) wrapper;
                feature.getClass();
                Boolean value = (Boolean) Key16FlagsImpl.FLAG.value();
                value.getClass();
                return value;
            }

            // Ordinals 17 to 20 read Boolean flags from the shared feature holder and return them
            // boxed.
            case 17: {
                List<?> registered = FlagRegistry.FLAGS;
                FeatureFlags flags = (FeatureFlags) FeatureFlagsSource.INSTANCE.get();
                flags.getClass();
                Boolean value = (Boolean) FeatureFlags.KEY_17_FLAG.value();
                value.getClass();
                return value;
            }

            case 18: {
                List<?> registered = FlagRegistry.FLAGS;
                FeatureFlags flags = (FeatureFlags) FeatureFlagsSource.INSTANCE.get();
                flags.getClass();
                Boolean value = (Boolean) FeatureFlags.KEY_18_FLAG.value();
                value.getClass();
                return value;
            }

            case 19: {
                List<?> registered = FlagRegistry.FLAGS;
                FeatureFlags flags = (FeatureFlags) FeatureFlagsSource.INSTANCE.get();
                flags.getClass();
                Boolean value = (Boolean) FeatureFlags.KEY_19_FLAG.value();
                value.getClass();
                return value;
            }

            case 20: {
                List<?> registered = FlagRegistry.FLAGS;
                FeatureFlags flags = (FeatureFlags) FeatureFlagsSource.INSTANCE.get();
                flags.getClass();
                Boolean value = (Boolean) FeatureFlags.KEY_20_FLAG.value();
                value.getClass();
                return value;
            }

            // Ordinal 21 sits among the feature-holder ordinals yet uses its own holder and Impl
            // cast.
            case 21: {
                List<?> registered = FlagRegistry.FLAGS;
                Key21Flags wrapper = (Key21Flags) Key21FlagsSource.INSTANCE.supplier.get();
                Key21FlagsImpl feature = (Key21FlagsImpl) wrapper;
                feature.getClass();
                Boolean value = (Boolean) Key21FlagsImpl.FLAG.value();
                value.getClass();
                return value;
            }

            // Feature-holder Boolean reads resume for ordinals 22 to 24.
            case 22: {
                List<?> registered = FlagRegistry.FLAGS;
                FeatureFlags flags = (FeatureFlags) FeatureFlagsSource.INSTANCE.get();
                flags.getClass();
                Boolean value = (Boolean) FeatureFlags.KEY_22_FLAG.value();
                value.getClass();
                return value;
            }

            case 23: {
                List<?> registered = FlagRegistry.FLAGS;
                FeatureFlags flags = (FeatureFlags) FeatureFlagsSource.INSTANCE.get();
                flags.getClass();
                Boolean value = (Boolean) FeatureFlags.KEY_23_FLAG.value();
                value.getClass();
                return value;
            }

            case 24: {
                List<?> registered = FlagRegistry.FLAGS;
                FeatureFlags flags = (FeatureFlags) FeatureFlagsSource.INSTANCE.get();
                flags.getClass();
                Boolean value = (Boolean) FeatureFlags.KEY_24_FLAG.value();
                value.getClass();
                return value;
            }

            // Int narrowing again: a flag value of 3000000000 comes back as -1294967296.
            case 25: {
                List<?> registered = FlagRegistry.FLAGS;
                ConfigFlags config = (ConfigFlags) ConfigFlagsSource.INSTANCE.get();
                config.getClass();
                return (int) ((Long) ConfigFlags.KEY_25_FLAG.value()).longValue();
            }

            // The last ordinal served by the feature holder.
            case 26: {
                List<?> registered = FlagRegistry.FLAGS;
                FeatureFlags flags = (FeatureFlags) FeatureFlagsSource.INSTANCE.get();
                flags.getClass();
                Boolean value = (Boolean) FeatureFlags.KEY_26_FLAG.value();
                value.getClass();
                return value;
            }

            // Own holder, with the same cast pattern as ordinal 7.
            case 27: {
                List<?> registered = FlagRegistry.FLAGS;
                Key27Flags wrapper = (Key27Flags) Key27FlagsSource.INSTANCE.supplier.get();
                Key27FlagsImpl feature = (Key27FlagsImpl) wrapper;
                feature.getClass();
                Boolean value = (Boolean) Key27FlagsImpl.FLAG.value();
                value.getClass();
                return value;
            }

            // The last config ordinal narrowed to int.
            case 28: {
                List<?> registered = FlagRegistry.FLAGS;
                ConfigFlags config = (ConfigFlags) ConfigFlagsSource.INSTANCE.get();
                config.getClass();
                return (int) ((Long) ConfigFlags.KEY_28_FLAG.value()).longValue();
            }

            // Reached by ordinal 29 and by every ordinal outside 0..28; the cast throws
            // ClassCastException if the flag does not hold a String.
            default: {
                List<?> registered = FlagRegistry.FLAGS;
                ConfigFlags config = (ConfigFlags) ConfigFlagsSource.INSTANCE.get();
                config.getClass();
                // Unlike the other cases there is no getClass() check, so a null flag value is
                // returned as null.
                return (String) ConfigFlags.KEY_29_FLAG.value();
            }
        }
    }
}
