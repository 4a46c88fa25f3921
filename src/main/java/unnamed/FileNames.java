package unnamed;

/**
 * Names of the files reports are kept in. An event file's name starts with "event" and a counter of
 * ten digits; only that prefix orders the files (SignatureComparator kind 6).
 */
public final class FileNames {
    public static final String EVENT_PREFIX = "event";
    public static final int prefixLength = EVENT_PREFIX.length() + 10;

    private FileNames() {
    }
}
