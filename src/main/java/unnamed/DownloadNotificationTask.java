/*
 * Performs one step of a DownloadTask's bookkeeping, chosen by mode. Mode 0 gives the task's
 * pending part codec 1 and records it as the manager's settingsRef. If the notifyDownloadProgress
 * preference allows, it also posts an ongoing notification under id 4877545 whose icon advances
 * one frame per post. Modes other than 0 and 1 finish the part: they set codec 2, save it, refresh
 * its metadata, drop it from pendingDownloads and cancel the notification once nothing is left.
 * Both paths find the part by the task's attempts value and do nothing without a listener or a
 * matching key.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brivavan.mobile.android.mediaconsole.Activity_Bookshelf;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.util.HashMap;

/**
 * Runnable that reports the start and the completion of a {@link DownloadTask}.
 */
public final class DownloadNotificationTask implements Runnable {
    public final DownloadTask job;
    /**
     * Selects the step in run: 0 starts, 1 only reads the listener, and any other value finishes
     * the download.
     */
    public final int mode;

    public DownloadNotificationTask(DownloadTask job, long timestamp) {
        mode = 0;
        this.job = job;
    }

    public DownloadNotificationTask(DownloadTask job, int mode) {
        this.mode = mode;
        this.job = job;
    }

    @Override public void run() {
        switch(mode) {
            case 0:
                DownloadTask task = job;
                // Mark the part as downloading and post the progress notification.
                {
                    // Without a listener there is no manager to update, so the whole start step is
                    // skipped.
                    DownloadController listener = task.listener;
                    if (listener != null) {
                        int attempts = task.attempts;

                        // The PartDownloadManager's pendingDownloads, context,
                        // notificationManager, settingsRef and settingsUpdater fields are shared
                        // with the finish step below.
                        PartDownloadManager controller = (PartDownloadManager) listener.controller;

                        // Only a part still queued under this attempts key is marked; an absent
                        // key leaves everything untouched.
                        if (((HashMap) controller.pendingDownloads).containsKey(attempts)) {
                            HashMap pendingDownloads = (HashMap) controller.pendingDownloads;
                            PartNugget partNugget = (PartNugget) pendingDownloads.get(attempts);

                            partNugget.codec = 1;

                            Context context = (Context) controller.context;
                            ActivationStore.updatePart(context, partNugget);

                            // settingsRef points at the part now downloading; the finish step
                            // clears it when the same partNumber completes.
                            controller.settingsRef = partNugget;

                            // Progress notifications default to on; if reading the preference
                            // throws, the value stays TRUE.
                            Boolean displayDownloadProgress = Boolean.TRUE;
                            AppUtils.initPreferences(context);
                            try {
                                displayDownloadProgress = AppUtils.preferences.getBoolean("notifyDownloadProgress", Boolean.TRUE);
                            } catch (Exception exp) {
                            }
                            if (displayDownloadProgress) {
                                // The text shows how many parts are still pending; for example,
                                // three queued parts give a count of 3.
                                int itemCt = pendingDownloads.size();
                                // The last posted notification is kept in settingsUpdater so that
                                // its icon level carries over to this one.
                                Notification previous = (Notification) controller.settingsUpdater;

                                String contentTitle = context.getString(R.string.notification_downloading);
                                String contentText = String.format(context.getString(R.string.notification_download_count), itemCt);
                                String tickerText = contentTitle;
                                Intent intent = new Intent(context, Activity_Bookshelf.class);
                                // The current time, truncated to int, serves as the request code,
                                // so each post gets its own PendingIntent opening
                                // Activity_Bookshelf.
                                PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                // post the new notification.
                                NotificationBuilder builder = new NotificationBuilder(context, context.getString(R.string.notification_channel_id_files));
                                builder.notification.when = System.currentTimeMillis();
                                builder.setTicker(tickerText);

                                // Start from the icon level of the previous notification, if any.
                                int iconLevel = previous != null ? previous.iconLevel : -1;
                                Notification notification = builder.notification;
                                notification.icon = R.drawable.notify_download0;
                                // With no previous notification the level starts at -1, so the
                                // advance below yields 0 and the icon notify_download0.
                                notification.iconLevel = iconLevel;
                                // Defaults of 0 and a cleared sound keep updates silent.
                                // ONGOING_EVENT stops the user from dismissing the notification,
                                // and ONLY_ALERT_ONCE prevents another alert when the same id is
                                // posted again.
                                builder.setDefaults(0);
                                builder.clearSound();
                                builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
                                builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);

                                builder.setContentTitle(contentTitle);
                                builder.setContentText(contentText);
                                builder.contentIntent = contentIntent;
                                builder.priority = Notification.PRIORITY_DEFAULT;
                                // Visibility 0 is Notification.VISIBILITY_PRIVATE.
                                builder.visibility = 0;
                                builder.showWhen = true;
                                builder.channelId = context.getString(R.string.notification_channel_id_files);

                                Notification notification1 = builder.build();

                                // Advance the icon level to animate the download icon.
                                {
                                    // The level cycles from 0 to 5: a previous level of 2 becomes
                                    // 3, and a level of 5 wraps to 0. Each level then selects the
                                    // matching notify_download drawable.
                                    int iconNow = notification1.iconLevel;
                                    // Advance the level.
                                    if (iconNow < 5)
                                        iconNow++;
                                    else
                                        iconNow = 0;
                                    notification1.iconLevel = iconNow;

                                    // Set the XML icon.
                                    switch (notification1.iconLevel) {
                                        case 0:
                                            notification1.icon = R.drawable.notify_download0;
                                            break;

                                        case 1:
                                            notification1.icon = R.drawable.notify_download1;
                                            break;

                                        case 2:
                                            notification1.icon = R.drawable.notify_download2;
                                            break;

                                        case 3:
                                            notification1.icon = R.drawable.notify_download3;
                                            break;

                                        case 4:
                                            notification1.icon = R.drawable.notify_download4;
                                            break;

                                        default:
                                            notification1.icon = R.drawable.notify_download5;
                                            break;
                                    }
                                }


                                ((NotificationManager) controller.notificationManager).notify(4877545, notification1);

                                // Stored after posting so the next start step continues the icon
                                // cycle. The fixed id 4877545 makes each post replace the earlier
                                // notification, and the finish step cancels that same id.
                                controller.settingsUpdater = notification1;
                            }
                        }
                    }
                    break;
                }

            case 1:
                {
                    DownloadTask task1 = job;
                    {
                        DownloadController listener = task1.listener;
                        if (listener != null) {
                            int attempts = task1.attempts;
                            listener.getClass();
                        }
                    }
                    break;
                }

            default:
                /**
                 * Update a download after it is downloaded.
                 */
                {
                    DownloadTask task2 = job;
                    {
                        DownloadController listener = task2.listener;
                        if (listener != null) {
                            int attempts = task2.attempts;

                            // The task's file path is resolved before the map lookup, so it
                            // happens even when the key turns out to be absent.
                            task2.resolveFilePath();

                            PartDownloadManager controller = (PartDownloadManager) listener.controller;

                            // Parts no longer in pendingDownloads are ignored, so a repeated
                            // finish for the same key has no effect once the entry has been
                            // removed below.
                            if (((HashMap) controller.pendingDownloads).containsKey(attempts)) {
                                Integer partNumber = attempts;

                                MediaDatabase database = (MediaDatabase) controller.store;
                                HashMap pendingDownloads = (HashMap) controller.pendingDownloads;
                                PartNugget partNugget = (PartNugget) pendingDownloads.get(attempts);
                                partNugget.codec = 2;
                                PartNugget currentPart = (PartNugget) controller.settingsRef;
                                // settingsRef is cleared only when it refers to this same
                                // partNumber, so a different part recorded by a later start step
                                // stays in place.
                                if (currentPart != null && partNugget.partNumber.equals(currentPart.partNumber)) {
                                    controller.settingsRef = null;
                                }

                                // Saving and deleting the download record are best effort: any
                                // failure is swallowed and the remaining steps still run, but if
                                // savePart throws, deleteDownloadForPart is not attempted.
                                try {
                                    database.savePart(partNugget);
                                    database.deleteDownloadForPart(partNumber);
                                } catch (Throwable throwable) {
                                }

                                Context context = (Context) controller.context;

                                /** Update any additional metadata for this part offline. */
                                {
                                    // The metadata refresh depends on the extension of partHash.
                                    // An .mp3 is updated synchronously on this thread, and an
                                    // .epub on a new thread at priority MIN_PRIORITY + 3, which
                                    // may still be running after run returns. Other extensions get
                                    // no refresh.
                                    if (partNugget.partHash.endsWith(".mp3")) {
                                        AudioMetadataUpdater.update(partNugget, database);
                                    } else if (partNugget.partHash.endsWith(".epub")) {
                                        try {
                                            MetadataUpdateThread makeMetadataUpdates = new MetadataUpdateThread(context, partNugget.partHash, database, partNugget.startIndex);
                                            makeMetadataUpdates.setPriority(Thread.MIN_PRIORITY + 3);
                                            makeMetadataUpdates.setName("UpdateMetaData");
                                            makeMetadataUpdates.start();
                                        } catch (Throwable ex) {
                                            // Ignore errors starting the metadata update.
                                        }
                                    }
                                }

                                ActivationStore.updatePart(context, partNugget);

                                // Removing the entry before the empty check below lets the last
                                // finished part cancel the progress notification.
                                pendingDownloads.remove(Integer.valueOf(attempts));

                                // The completion notice is skipped when its preference is off, and
                                // any exception from findMediaById or the notice is ignored. The
                                // part is passed only when the media's downloads and rating
                                // differ; otherwise null is passed.
                                if (AppUtils.getNotifyDownloadComplete(context)) {
                                    try {
                                        MediaNugget mediaNugget = database.findMediaById(partNugget.startIndex);
                                        ActivationStore.notifyDownloadComplete(context, partNugget.startIndex, mediaNugget.title,
                                                mediaNugget.downloads == mediaNugget.rating ? null : partNugget, mediaNugget.format);
                                    } catch (Throwable throwable) {
                                    }
                                }

                                // When no downloads remain, notification 4877545 is cancelled;
                                // while parts are still pending it stays up.
                                if (pendingDownloads.size() == 0) {
                                    ActivationStore.cancelNotification(context, (NotificationManager) controller.notificationManager, 4877545);
                                }
                                try {
                                    // Progress is reset with -1, -1 and 0.0f plus the current
                                    // player state; any error here, including a failed cast of
                                    // omcService, is ignored.
                                    ActivationStore.updateProgress(context, -1, -1, 0.0f, ((OmcService) controller.omcService).isPlayerPlaying());
                                } catch (Throwable exp) {
                                }
                            }
                        }
                        break;
                    }
                }
        }
    }
}
