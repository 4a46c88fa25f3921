package unnamed;

/**
 * The download status of a part (PartNugget.codec): 1 downloading, 2 downloaded, 3 not downloaded,
 * written into extras and parcels by name. Also the hash step of function references.
 */
public final class PartStatusParser {
    private static final String[] NAMES = {"DOWNLOADING", "DOWNLOADED", "NOT_DOWNLOADED"};

    private PartStatusParser() {
    }

    public static String describe(int status) {
        if (status < 1 || status > NAMES.length) {
            throw new IllegalArgumentException("Unknown part status: " + status);
        }
        return NAMES[status - 1];
    }

    public static String formatCodec(int status) {
        return describe(status);
    }

    /** The status of the given name; any other name throws IllegalArgumentException. */
    public static int parseStatus(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No part status " + name);
    }

    /** (hash + name's hash) * multiplier. */
    public static int combineHash(int hash, int multiplier, String name) {
        return (hash + name.hashCode()) * multiplier;
    }
}
