package unnamed;

import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/** The download service as its clients see it; each call goes to the running service. */
public interface DownloadServiceProxy {
    void init(Context context);

    boolean isReady();

    boolean startDownload(String url, String path, int pathAsDirectory, FileDownloadHeader header,
                          boolean isWifiRequired);

    boolean isPaused(int id);

    boolean isStopped(int id);

    boolean isEmpty();

    byte byteAt(int index);

    void cleanup();

    void release();
}
