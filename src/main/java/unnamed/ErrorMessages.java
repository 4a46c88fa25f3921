package unnamed;

/** Messages that name a value: withIndex(3, "Unknown fetching source: ") gives "Unknown fetching source: 3". */
public final class ErrorMessages {
    public static String withIndex(int index, String message) {
        return message + index;
    }
}
