package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.brivavan.mobile.android.mediaconsole.Activity_Splash;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

/**
 * The now-playing notification: the title, its author and cover, opening the app on the title.
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    /** While playing the notification stays, unless dismissable is set. */
    public static Notification buildMediaNotification(Context context, OmcService service, MediaNugget media, boolean dismissable) {
        boolean playing = service != null && service.isPlayerPlaying();
        Intent open = new Intent(context, Activity_Splash.class);
        open.putExtra("mediaId", media.sequence.intValue());
        PendingIntent content = PendingIntent.getActivity(context, 4877549, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id_now_playing))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(CryptoUtils.sanitize(media.title))
                .setContentText(CryptoUtils.sanitize(media.author))
                .setContentIntent(content)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setOngoing(playing && !dismissable);
        try {
            builder.setLargeIcon(media.loadCover(context));
        } catch (Throwable ignored) {
        }
        return builder.build();
    }
}
