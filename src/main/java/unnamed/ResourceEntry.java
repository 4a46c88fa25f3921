package unnamed;

/**
 * One resource of an open EPUB as the content provider serves it: its MIME type and its length in
 * bytes (0 when the book has no such resource).
 */
public class ResourceEntry {
    public final String mimeType;
    public final Long length;

    public ResourceEntry(String mimeType, Long length) {
        this.mimeType = mimeType;
        this.length = length;
    }
}
