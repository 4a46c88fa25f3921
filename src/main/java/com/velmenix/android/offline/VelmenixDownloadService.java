/*
 * Runs an ExoPlayer download service that shows foreground progress, schedules work through
 * PlatformScheduler on API 21 and above, and reports finished downloads. A listener registered in
 * onCreate and removed in onDestroy passes every download change to onTaskStateChanged. That
 * method posts a completed or failed notification, or cancels the one already shown, under an id
 * derived from the download id.
 */
package com.velmenix.android.offline;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.util.Util;
import com.brivavan.mobile.android.mediaconsole.R;

import java.util.List;

public class VelmenixDownloadService extends DownloadService {
    private DownloadNotificationHelper notificationHelper;
    /**
     * Kept in a field so the same object is added and later removed; it forwards every change
     * whatever finalException holds.
     */
    private final DownloadManager.Listener downloadListener = new DownloadManager.Listener() {
        @Override
        public void onDownloadChanged(DownloadManager manager, Download download, Exception finalException) {
            onTaskStateChanged(download);
        }
    };

    public VelmenixDownloadService() {
        // Foreground notification id 1, refreshed every 1000 ms on the "download_channel" channel
        // named by the resource; 0 gives no channel description. The helper uses the same channel
        // id.
        super(1,
                1000L,
                "download_channel",
                R.string.exo_download_notification_channel_name,
                0);
    }

    /**
     * Created on first use and reused for every later notification.
     */
    private DownloadNotificationHelper notificationHelper() {
        if (notificationHelper == null) {
            notificationHelper = new DownloadNotificationHelper(this, "download_channel");
        }
        return notificationHelper;
    }

    @Override
    protected DownloadManager getDownloadManager() {
        DownloadManager downloadManager = g.a(this);
        // The service asks once per process; each change of a download reaches
        // onTaskStateChanged while a service instance is alive.
        return downloadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        g.a(this).addListener(downloadListener);
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so no change reaches this instance after it is torn down.
        g.a(this).removeListener(downloadListener);
        super.onDestroy();
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        return notificationHelper().buildProgressNotification(this,
                R.drawable.exo_controls_play,
                null ,
                null,
                downloads,
                notMetRequirements);
    }

    @Override
    protected PlatformScheduler getScheduler() {
        // PlatformScheduler needs API 21; below that null leaves the service with no scheduler.
        // Job id 1.
        return Util.SDK_INT >= 21 ? new PlatformScheduler(this,
                1) : null;
    }

    protected void onTaskStateChanged(Download taskState) {
        com.google.android.exoplayer2.offline.DownloadRequest download = taskState.request;
        if (taskState.state == Download.STATE_REMOVING) {
         // No notification for remove actions
         return;
        }
        // Completed and failed tasks get their own notification; other states clear it

        Notification notification = null;
        if (taskState.state == Download.STATE_COMPLETED) {
            notification =  notificationHelper().buildDownloadCompletedNotification(this,
                    R.drawable.exo_controls_play,
                    null,
                    Util.fromUtf8Bytes(download.data));
        } else if (taskState.state == Download.STATE_FAILED) {
            notification =  notificationHelper().buildDownloadFailedNotification(this,
                    R.drawable.exo_controls_play,
                    null,
                    Util.fromUtf8Bytes(download.data));
        }
        // Download notification ids follow the foreground notification id
        int notificationId = (download.id.hashCode() & 0xFFFFFF) + 2;

        // Notify the notification
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        if (notification != null) {
            notificationManager.notify(notificationId,
                    notification);
        } else {
            // Any other state clears a completed or failed notification shown earlier for this
            // download.
            notificationManager.cancel(notificationId);
        }
    }
}
