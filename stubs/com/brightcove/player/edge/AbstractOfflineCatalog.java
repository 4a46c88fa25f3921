// Stand-in for the unserved video SDK: a catalog that also keeps videos for offline playback. Its operations
// take a video id and work on the video's request set in OfflineStoreManager.
package com.brightcove.player.edge;

import com.brightcove.player.network.DownloadManager;
import com.brightcove.player.store.DownloadRequestSet;

public abstract class AbstractOfflineCatalog extends Catalog {
    protected final DownloadManager downloadManager;

    protected AbstractOfflineCatalog(Builder builder, DownloadManager downloadManager) {
        super(builder);
        this.downloadManager = downloadManager;
    }

    /** The video's request set once every file is downloaded, else null. */
    public static Object n(AbstractOfflineCatalog catalog, String videoId) {
        DownloadRequestSet set = OfflineStoreManager.findByVideoId(videoId);
        return set != null && set.getStatus() == DownloadManager.STATUS_COMPLETE ? set : null;
    }

    /** The video's download status (a DownloadManager.STATUS_ value), or -1 without a download. */
    public static Object f(AbstractOfflineCatalog catalog, String videoId) {
        DownloadRequestSet set = OfflineStoreManager.findByVideoId(videoId);
        return set == null ? -1 : set.getStatus();
    }

    /** Deletes the video's download. */
    public static Object d(AbstractOfflineCatalog catalog, String videoId) {
        DownloadRequestSet set = OfflineStoreManager.findByVideoId(videoId);
        return set != null && OfflineStoreManager.d(null, set.getId());
    }

    /** Pauses the video's download. */
    public static Object p(AbstractOfflineCatalog catalog, String videoId) {
        DownloadRequestSet set = OfflineStoreManager.findByVideoId(videoId);
        if (set == null) {
            return false;
        }
        for (DownloadManager.Request request : set.getRequests()) {
            catalog.downloadManager.pause(request);
        }
        return true;
    }

    /** Resumes the video's download. */
    public static Object o(AbstractOfflineCatalog catalog, String videoId) {
        DownloadRequestSet set = OfflineStoreManager.findByVideoId(videoId);
        return set == null ? false : DownloadManager.d(catalog.downloadManager, set) != null;
    }

    /** Cancels the video's download and forgets it. */
    public static Object j(AbstractOfflineCatalog catalog, String videoId) {
        DownloadRequestSet set = OfflineStoreManager.findByVideoId(videoId);
        if (set == null) {
            return false;
        }
        for (DownloadManager.Request request : set.getRequests()) {
            catalog.downloadManager.cancel(request);
        }
        return OfflineStoreManager.d(null, set.getId());
    }

    /** The bytes downloaded so far for the video. */
    public static Object m(AbstractOfflineCatalog catalog, String videoId) {
        DownloadRequestSet set = OfflineStoreManager.findByVideoId(videoId);
        return set == null ? 0L : set.getBytesDownloaded();
    }
}
