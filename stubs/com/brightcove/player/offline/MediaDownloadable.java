// Stand-in for the unserved video SDK: a video to be downloaded for offline playback. Once its request set is
// stored, the set takes the video's requests and goes to the download manager.
package com.brightcove.player.offline;

import com.brightcove.player.edge.OfflineStoreManager;
import com.brightcove.player.network.DownloadManager;
import com.brightcove.player.store.DownloadRequestSet;

import java.util.Arrays;

public class MediaDownloadable {
    private final DownloadManager downloadManager;

    public MediaDownloadable(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public static void a(MediaDownloadable downloadable, DownloadManager.Request[] requests, DownloadRequestSet set) {
        set.getRequests().addAll(Arrays.asList(requests));
        OfflineStoreManager.put(set);
        DownloadManager.d(downloadable.downloadManager, set);
    }
}
