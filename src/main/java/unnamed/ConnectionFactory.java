package unnamed;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * Opens a download in the file-download service: the URL to the file path, with the retries, the
 * request headers and whether a finished file is fetched again. False when the service refused.
 */
public final class ConnectionFactory {
    public boolean open(String url, String path, int retries, FileDownloadHeader header, boolean forceRedownload) {
        return FileDownloadServiceProxy.getImpl().start(url, path, false, 100, 10, retries, forceRedownload, header, false);
    }
}
