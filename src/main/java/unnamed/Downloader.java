package unnamed;

/**
 * Holds the connection to the file download service through which launched downloads are opened.
 */
public final class Downloader {
    public static TaggedDelegate dispatcher;

    private Downloader() {
    }
}
