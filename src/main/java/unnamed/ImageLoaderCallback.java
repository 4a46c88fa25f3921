package unnamed;

/**
 * Told how an image load ended: the owner of an image loader (BookshelfGridAdapter), or the
 * caller of ImageRequest.into. Both methods run on the main thread.
 */
public interface ImageLoaderCallback {
    /** The picture is shown in its view. */
    default void onImageLoaded() {
    }

    /** The picture could not be had; the view keeps what it showed. */
    default void onImageLoadFailed(Exception error) {
    }
}
