package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * What the file download service needs to run one download: source, target (a file, or a
 * directory plus file name), headers, retries and whether an existing file is fetched again.
 */
public final class DownloadInfo {
    public String url;
    public String path;
    public boolean pathAsDirectory;
    public String filename;
    public int retries;
    public FileDownloadHeader header;
    public boolean forceRedownload;
    private int id;

    /** The download id, derived once from the source and the target as the service does. */
    public int getId() {
        if (id == 0) {
            id = FileDownloadUtils.generateId(url, path, pathAsDirectory);
        }
        return id;
    }
}
