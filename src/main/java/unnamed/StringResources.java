package unnamed;

/** Text pieces: formatSuffix(2, " ") gives " 2", the suffix that tells same-named folders apart. */
public final class StringResources {
    public static String formatSuffix(int number, String separator) {
        return separator + number;
    }
}
