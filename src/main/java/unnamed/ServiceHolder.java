package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The downloads handed to the download service (pending) and the failure snapshot of each one
 * that could not be started.
 */
public final class ServiceHolder {
    public static final ServiceHolder taskList = new ServiceHolder();

    public final ArrayList<DownloadInfo> pending = new ArrayList<>();
    public final HashMap<DownloadInfo, MessageSnapshot> failures = new HashMap<>();

    public synchronized void add(DownloadInfo info) {
        if (!pending.contains(info)) {
            pending.add(info);
        }
    }

    public synchronized void fail(DownloadInfo info, MessageSnapshot snapshot) {
        pending.remove(info);
        failures.put(info, snapshot);
    }
}
