package unnamed;

/** The download service as a task launcher sees it. */
public interface ServiceConnector {
    boolean isRunning(DownloadInfo info);

    void start(DownloadInfo info);
}
