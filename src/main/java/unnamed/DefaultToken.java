package unnamed;

/**
 * The single "use the default" marker (Defaults2.DEFAULT); it is compared by identity.
 */
public final class DefaultToken {
    public static final DefaultToken INSTANCE = new DefaultToken();

    private DefaultToken() {
    }

    @Override
    public String toString() {
        return "DEFAULT";
    }
}
