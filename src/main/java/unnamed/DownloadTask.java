/*
 * Describes one download: its source URL, destination path, priority and ordering sequence, and
 * lets it remove itself from the pool's shared set. The destination defaults to the public
 * Downloads directory plus a name derived from the URL. resolveFilePath fills filePath lazily and
 * creates missing parent folders. compareTo orders tasks by ranked priority, then by sequence.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadTask implements Comparable {
    public static final String downloadDirectory;

    static {
        downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public AtomicInteger counter;

    public String filePath;
    public boolean paused;
    public CloudSyncHelper taskPool;
    public DownloadController listener;
    public HashMap headers;
    public int attempts, errorCode, priority;
    public long sequence;
    public String url;

    public final void removeFromPool() {
        CloudSyncHelper pool = this.taskPool;
        if (pool != null) {
            // The set is locked on itself, so removal cannot race with other code that uses the
            // same lock.
            synchronized ((HashSet) pool.credential) {
                ((HashSet) pool.credential).remove(this);
            }
        }
    }

    /**
     * If filePath names a directory, the default Downloads path is returned but not stored, so
     * filePath still holds the directory.
     */
    public final String resolveFilePath() {
        if (TextUtils.isEmpty(this.filePath)) {
            this.filePath = downloadDirectory + File.separator + UrlUtils.fileNameFromUrl(this.url);
        }
        File file = new File(this.filePath);
        if (file.isDirectory()) {
            Log.w("p90", "the destination file path cannot be directory");
            return downloadDirectory + File.separator + UrlUtils.fileNameFromUrl(this.url);
        }
        // The result of mkdirs is not checked; the path is returned either way.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return this.filePath;
    }

    /**
     * The temporary path is always the resolved path plus ".tmp", so it lives in the same folder.
     */
    public final String getTempFilePath() {
        return resolveFilePath() + ".tmp";
    }

    @Override
    public final int compareTo(Object obj) {
        DownloadTask task = (DownloadTask) obj;
        int i = task.priority;
        int i2 = this.priority;
        if (i2 == i) {
            long j = task.sequence;
            long j2 = this.sequence;
            if (j2 == j) {
                return 0;
            }
            // With equal priority, the lower sequence sorts first. The long difference is cast to
            // int: sequences 7 and 3 give 4.
            return (int) (j2 - j);
        }
        // The argument's rank comes first in the subtraction, so the task whose priority ranks
        // higher sorts earlier.
        return StringUtils.rank(i) - StringUtils.rank(i2);
    }

    public final void setUrl(String str) {
        // Null and empty input both throw before the prefix test.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("url cannot be null");
        }
        // Any string beginning with "http" is accepted.
        if (!str.startsWith("http") && !str.startsWith("https")) {
            throw new IllegalArgumentException("can only download 'HTTP/HTTPS' url");
        }
        this.url = str;
    }
}
