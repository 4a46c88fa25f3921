package unnamed;

/**
 * The media helpers of Util under a second name.
 */
public final class MediaUtil extends Util {

    private MediaUtil() {
    }
}
