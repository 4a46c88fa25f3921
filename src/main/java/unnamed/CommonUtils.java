package unnamed;

/**
 * Keys made from a title's parts.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** The title, followed by " - " and the subtitle when there is one. */
    public static String combine(String title, String subtitle) {
        return subtitle == null || subtitle.length() == 0 ? title : title + " - " + subtitle;
    }
}
