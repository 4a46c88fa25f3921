package unnamed;

/**
 * Analytics settings, each with its default value: the service paths of a hit and how long the
 * service connection may stay idle (ms).
 */
public final class ConfigFlags {
    public static final Flag defaultPath = new Flag("/collect");
    public static final Flag alternatePath = new Flag("/batch");
    public static final Flag idleTimeout = new Flag(300000L);

    /** One setting. */
    public static final class Flag {
        public final Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object get() {
            return value;
        }
    }
}
