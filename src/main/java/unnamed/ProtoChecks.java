package unnamed;

/**
 * protobuf-lite's Internal.checkNotNull.
 */
public final class ProtoChecks {
    private ProtoChecks() {
    }

    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
        return value;
    }
}
