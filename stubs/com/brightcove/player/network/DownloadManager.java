// Stand-in for the unserved video SDK: downloads the files of offline videos over HTTP, one request after the
// other, resuming a partial file with a Range request. A request can be paused, resumed and cancelled.
package com.brightcove.player.network;

import android.net.Uri;
import android.util.Log;

import com.brightcove.player.store.DownloadRequestSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    public static final int STATUS_CANCELLED = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_PENDING = 3;
    public static final int STATUS_RUNNING = 4;
    public static final int STATUS_COMPLETE = 5;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** One file to download. */
    public static class Request {
        public final Uri uri;
        public final File destination;
        public volatile int status = STATUS_PENDING;

        public Request(Uri uri, File destination) {
            this.uri = uri;
            this.destination = destination;
        }
    }

    /** Queues every request of the set that is not done yet; returns the set's id. */
    public static Object d(DownloadManager manager, DownloadRequestSet set) {
        for (Request request : set.getRequests()) {
            manager.enqueue(request);
        }
        return set.getId();
    }

    public void enqueue(Request request) {
        if (request.status == STATUS_COMPLETE || request.status == STATUS_RUNNING) {
            return;
        }
        request.status = STATUS_PENDING;
        executor.execute(() -> download(request));
    }

    public void pause(Request request) {
        if (request.status == STATUS_PENDING || request.status == STATUS_RUNNING) {
            request.status = STATUS_PAUSED;
        }
    }

    public void cancel(Request request) {
        if (request.status != STATUS_COMPLETE) {
            request.status = STATUS_CANCELLED;
            request.destination.delete();
        }
    }

    private void download(Request request) {
        if (request.status != STATUS_PENDING) {
            return;
        }
        request.status = STATUS_RUNNING;
        try {
            request.destination.getParentFile().mkdirs();
            long have = request.destination.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + request.uri);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(request.destination, append)) {
                byte[] buffer = new byte[16384];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (request.status != STATUS_RUNNING) {
                        return;
                    }
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            request.status = STATUS_COMPLETE;
        } catch (Exception e) {
            Log.w("DownloadManager", "Download failed: " + request.uri, e);
            request.status = STATUS_FAILED;
        }
    }
}
