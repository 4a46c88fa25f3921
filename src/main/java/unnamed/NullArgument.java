package unnamed;

/** The JSON null argument of a runtime instruction. */
public final class NullArgument {
    public static final NullArgument INSTANCE = new NullArgument();

    private NullArgument() {
    }

    @Override
    public String toString() {
        return "null";
    }
}
