package unnamed;

/** StringBuilder shorthand: of(a, b) starts a builder holding a followed by b. */
public final class StringBuilders {
    public static StringBuilder of(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }
}
