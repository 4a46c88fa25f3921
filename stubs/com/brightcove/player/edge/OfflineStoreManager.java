// Stand-in for the unserved video SDK: the store of offline videos' request sets, by id. The store operation
// handed to f and d is the operation being run; the sets live in this process's store.
package com.brightcove.player.edge;

import com.brightcove.player.network.DownloadManager;
import com.brightcove.player.store.DownloadRequestSet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.OfflineStoreOperation;

public class OfflineStoreManager {
    private static final Map<Long, DownloadRequestSet> SETS = new ConcurrentHashMap<>();

    public static void put(DownloadRequestSet set) {
        SETS.put(set.getId(), set);
    }

    /** The newest request set of a video, or null. */
    public static DownloadRequestSet findByVideoId(String videoId) {
        DownloadRequestSet found = null;
        for (DownloadRequestSet set : SETS.values()) {
            if (set.getVideoId().equals(videoId) && (found == null || set.getId() > found.getId())) {
                found = set;
            }
        }
        return found;
    }

    /** Finds a request set by id. */
    public static DownloadRequestSet f(OfflineStoreOperation operation, Long id) {
        return SETS.get(id);
    }

    /** Deletes a request set and its downloaded files; true if there was one. */
    public static Boolean d(OfflineStoreOperation operation, Long id) {
        DownloadRequestSet set = SETS.remove(id);
        if (set == null) {
            return false;
        }
        for (DownloadManager.Request request : set.getRequests()) {
            request.status = DownloadManager.STATUS_CANCELLED;
            request.destination.delete();
        }
        return true;
    }
}
