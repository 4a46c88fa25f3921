package unnamed;

/**
 * Small argument helpers of the libraries' generated code.
 */
public final class ArgChecks {
    private ArgChecks() {
    }

    /** Throws NullPointerException when value is null. */
    public static void check(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** Takes a value whose result is not needed. */
    public static void consume(Object value) {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
