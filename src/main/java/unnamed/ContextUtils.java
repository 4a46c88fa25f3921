package unnamed;

import java.util.List;
import java.util.Locale;

/**
 * Argument checks.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /** index must lie in 0..size (size itself allowed); returns index. */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(String.format(Locale.US, "index (%d) must be between 0 and size (%d)", index, size));
        }
        return index;
    }

    /** An operation named name takes exactly count arguments. */
    public static void checkArgs(String name, int count, List args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format(Locale.US, "%s operation requires %d parameters found %d", name, count, args.size()));
        }
    }
}
