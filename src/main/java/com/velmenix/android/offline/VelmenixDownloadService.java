package com.velmenix.android.offline;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.brivavan.mobile.android.mediaconsole.R;

import unnamed.Util;

public class VelmenixDownloadService extends DownloadService {
    public VelmenixDownloadService() {
        // Foreground notification id 1, refreshed every 1000 ms, on channel "download_channel";
        // per-task ids below must stay clear of id 1.
        super(1,
                1000L,
                "download_channel",
                R.string.exo_download_notification_channel_name);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return g.a(this);
    }

    @Override
    protected Notification getForegroundNotification(DownloadManager.TaskState[] taskStates) {
        return com.google.android.exoplayer2.ui.DownloadNotificationUtil.buildProgressNotification(this,
                R.drawable.exo_controls_play,
                "download_channel",
                null ,
                null,
                taskStates);
    }

    @Override
    protected PlatformScheduler getScheduler() {
        // PlatformScheduler relies on JobScheduler, present from API 21; returning null leaves the
        // service without a scheduler on older devices.
        return Util.SDK_INT >= 21 ? new PlatformScheduler(this,
                1) : null;
    }

    @Override
    protected void onTaskStateChanged(DownloadManager.TaskState taskState) {
        com.google.android.exoplayer2.offline.DownloadAction download = taskState.action;
        if (download.isRemoveAction) {
         // No notification for remove actions
         return;
        }
        // Completed and failed tasks get their own notification; other states clear it

        Notification notification = null;
        if (taskState.state ==  2) {
            notification =  com.google.android.exoplayer2.ui.DownloadNotificationUtil.buildDownloadCompletedNotification(this,
                    R.drawable.exo_controls_play,
                    "download_channel",
                    null,
                    Util.fromUtf8Bytes(download.data));
        } else if (taskState.state == 4) {
            notification =  com.google.android.exoplayer2.ui.DownloadNotificationUtil.buildDownloadFailedNotification(this,
                    R.drawable.exo_controls_play,
                    "download_channel",
                    null,
                    Util.fromUtf8Bytes(download.data));
        }
        // Task notification ids follow the foreground notification id
        int notificationId = taskState.taskId + 2;

        // Notify the notification
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        if (notification != null) {
            notificationManager.notify(notificationId,
                    notification);
        } else {
            notificationManager.cancel(notificationId);
        }
    }
}
