package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded store of files in one folder, used least-recently-first. Its cleanup task (a
 * SplashRunnable of kind 14) calls flush to trim the store to its size limit, and emit once
 * count, the operations recorded since the last rewrite of the journal, has grown large.
 */
public final class TaskStore {
    public final File directory;
    public final long maxSize;
    public final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);
    public long size;
    public int count;
    public boolean writable = true;
    public boolean closing;
    public boolean hasError;
    public boolean hasWriteError;
    public BufferWriter writer;

    public TaskStore(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /** Removes the least recently used entries until the store fits its size limit. */
    public synchronized void flush() throws IOException {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> entry = it.next();
            File file = new File(directory, entry.getKey());
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            size -= entry.getValue();
            it.remove();
            count++;
        }
    }

    /** True once the recorded operations reach 2000 and outnumber the entries. */
    public synchronized boolean needsFlush() {
        return count >= 2000 && count >= entries.size();
    }

    /** Rewrites the journal with one line per live entry. */
    public synchronized void emit() throws IOException {
        File journal = new File(directory, "journal");
        File tmp = new File(directory, "journal.tmp");
        try (java.io.Writer out = new java.io.OutputStreamWriter(new java.io.FileOutputStream(tmp), "UTF-8")) {
            for (Map.Entry<String, Long> entry : entries.entrySet()) {
                out.write("CLEAN " + entry.getKey() + " " + entry.getValue() + "\n");
            }
        }
        if (!tmp.renameTo(journal)) {
            throw new IOException("failed to rename " + tmp);
        }
    }
}
