package unnamed;

/** Shared helpers of the image loader: one key builder reused on the main thread. */
public final class PicassoUtils {
    public static final StringBuilder KEY_BUILDER = new StringBuilder();

    private PicassoUtils() {
    }
}
