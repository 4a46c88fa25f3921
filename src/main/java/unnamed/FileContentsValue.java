package unnamed;

/**
 * The value class of a report file: its name and its bytes.
 */
public final class FileContentsValue extends FileContents {
    public final String filename;
    public final byte[] contents;

    public FileContentsValue(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }
}
