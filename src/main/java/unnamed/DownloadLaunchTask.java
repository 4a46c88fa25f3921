package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;

/**
 * The launch state of one file download: its info, its status (10 waiting in the launch pool,
 * 11 handed to the download service, -2 paused) under lock, and the bytes received so far.
 */
public final class DownloadLaunchTask {
    public final Object lock = new Object();
    public final DownloadInfo info;
    public volatile int status = 10;
    public long soFarBytes;

    public DownloadLaunchTask(DownloadInfo info) {
        this.info = info;
    }

    public int getId() {
        return info.getId();
    }

    /** The error message that reports this download as failed with the given cause. */
    public MessageSnapshot toSnapshot(Throwable cause) {
        return MessageSnapshotTaker.catchException(getId(), soFarBytes, cause);
    }
}
