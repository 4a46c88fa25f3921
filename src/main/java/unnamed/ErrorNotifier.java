package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.PartNugget;

import java.util.HashMap;

/**
 * Tells the user of an error. As a Runnable it ends a failed download (DownloadDispatcher): the
 * part goes back to not downloaded (3, a new part's state), leaves the pending downloads, and the
 * HTTP code and message are shown.
 */
public final class ErrorNotifier implements Runnable {
    public final DownloadTask task;
    public final int httpCode;
    public final String message;

    public ErrorNotifier(DownloadTask task, int httpCode, String message) {
        this.task = task;
        this.httpCode = httpCode;
        this.message = message;
    }

    /** Logs the error under its code and shows the message in a dialog. */
    public static void show(Context context, String message, Throwable e, int errorId) {
        ActivationStore.showError(context, message, e, errorId);
    }

    @Override
    public void run() {
        DownloadController listener = this.task.listener;
        if (listener == null) {
            return;
        }
        PartDownloadManager controller = (PartDownloadManager) listener.controller;
        HashMap pendingDownloads = (HashMap) controller.pendingDownloads;
        PartNugget partNugget = (PartNugget) pendingDownloads.remove(Integer.valueOf(this.task.attempts));
        if (partNugget == null) {
            return;
        }
        Context context = (Context) controller.context;
        partNugget.codec = 3;
        if (controller.settingsRef == partNugget) {
            controller.settingsRef = null;
        }
        ActivationStore.updatePart(context, partNugget);
        if (pendingDownloads.size() == 0) {
            ActivationStore.cancelNotification(context, (NotificationManager) controller.notificationManager, 4877545);
        }
        String text = context.getString(R.string.error_downloading) + " " + this.httpCode
                + (this.message != null ? " " + this.message : "");
        show(context, text, null, this.httpCode);
    }
}
