// Stand-in for the unserved video SDK: the downloads (source and caption files) that make up one offline
// video, kept by OfflineStoreManager under its id.
package com.brightcove.player.store;

import com.brightcove.player.network.DownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadRequestSet {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long id = NEXT_ID.getAndIncrement();
    private final String videoId;
    private final List<DownloadManager.Request> requests = new ArrayList<>();

    public DownloadRequestSet(String videoId) {
        this.videoId = videoId;
    }

    public long getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public List<DownloadManager.Request> getRequests() {
        return requests;
    }

    /** The least advanced state of its requests: a set is complete when all of them are. */
    public synchronized int getStatus() {
        int status = DownloadManager.STATUS_COMPLETE;
        for (DownloadManager.Request request : requests) {
            status = Math.min(status, request.status);
        }
        return status;
    }

    public long getBytesDownloaded() {
        long bytes = 0;
        for (DownloadManager.Request request : requests) {
            bytes += request.destination.length();
        }
        return bytes;
    }
}
