package unnamed;

import java.io.File;

/**
 * The HTTP response cache: a folder of at most maxSize bytes.
 */
public final class DiskCache {
    public final File directory;
    public final long maxSize;

    public DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }
}
