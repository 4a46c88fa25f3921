package unnamed;

import java.io.File;

/**
 * What an ImageRequest loads (an address or a file) and how: the size it is decoded for and,
 * with cropEnabled, cut to that size's shape around the gravity (17 = Gravity.CENTER).
 */
public final class ImageRequestData {
    public final String url;
    public final File file;
    public int targetWidth;
    public int targetHeight;
    public boolean cropEnabled;
    public int gravity;

    public ImageRequestData(String url, File file) {
        this.url = url;
        this.file = file;
    }

    /** A request must name a picture. */
    public void validate() {
        if (url == null && file == null) {
            throw new IllegalStateException("The image request names no address or file");
        }
    }
}
