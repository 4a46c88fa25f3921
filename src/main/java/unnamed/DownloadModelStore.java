package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;

/** Where the download service keeps each task's model and its connections' progress. */
public interface DownloadModelStore {
    void onTaskStarted(int id);

    FileDownloadModel findModel(int id);

    ArrayList findConnections(int id);

    void removeListeners(int id);

    void insertConnection(DownloadConnection connection);

    void updateListenerOffset(int id, int index, long offset);

    void updateConnectionCount(int id, int count);

    void updateModel(FileDownloadModel model);

    boolean remove(int id);

    void clear();

    void updateOldEtag(int id, String newEtag, long soFarBytes, long totalBytes, int connectionCount);

    void updateConnected(String etag, String fileName, int id, long totalBytes);

    void updateProgress(int id, long soFarBytes);

    void updateError(int id, Exception error, long soFarBytes);

    void updateRetry(int id, Exception error);

    void updateCompleted(int id, long total);

    void onPaused(int id);

    void onTaskFinished(int id);
}
