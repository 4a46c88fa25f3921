package unnamed;

/**
 * One connection of a multi-connection download: which download, its index, and the byte range
 * it fetches with the offset reached so far.
 */
public final class DownloadConnection {
    public int downloadId;
    public int index;
    public long startOffset;
    public long currentOffset;
    public long endOffset;
}
