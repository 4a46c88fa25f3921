package unnamed;

import java.util.ArrayList;

/**
 * The download library's side of the service connection, as a task launcher asks for it
 * (getServiceConnector): the downloads that wait for the lost download service to come back.
 * isRunning tells whether a download is among them, and start takes it off the list once it runs.
 */
public final class DeviceUtils implements ServiceConnector {
    public static final DeviceUtils instance = new DeviceUtils();

    private final ArrayList<DownloadInfo> waiting = new ArrayList<>();

    public ServiceConnector getServiceConnector() {
        return this;
    }

    @Override
    public synchronized boolean isRunning(DownloadInfo info) {
        return waiting.contains(info);
    }

    @Override
    public synchronized void start(DownloadInfo info) {
        waiting.remove(info);
    }
}
