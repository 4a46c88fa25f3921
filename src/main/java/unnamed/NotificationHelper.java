package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.brivavan.mobile.android.mediaconsole.Activity_Splash;
import com.brivavan.mobile.android.mediaconsole.BroadcastReceiver_MediaButtons;
import com.brivavan.mobile.android.mediaconsole.OmcApplication;
import com.brivavan.mobile.android.mediaconsole.OmcService;
import com.brivavan.mobile.android.mediaconsole.R;
import com.brivavan.mobile.android.mediaconsole.framework.MediaNugget;

/**
 * The now-playing notification: the title, its author and cover, opening the app on the title,
 * in the media style of the player's session with back, play/pause and ahead buttons.
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    /**
     * A button sends its key's release to BroadcastReceiver_MediaButtons with the "notification"
     * extra, which OmcService.handleMediaButton reads: back and ahead then skip 15 s.
     */
    private static PendingIntent button(Context context, int keyCode) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setComponent(new ComponentName(context, BroadcastReceiver_MediaButtons.class));
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        intent.putExtra("notification", true);
        return PendingIntent.getBroadcast(context, keyCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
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
                .setOngoing(playing && !dismissable)
                .addAction(R.drawable.skip_back, context.getString(R.string.notification_back), button(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS))
                .addAction(playing ? R.drawable.button_pause : R.drawable.button_play, context.getString(playing ? R.string.notification_pause : R.string.auto_play), button(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
                .addAction(R.drawable.skip_ahead, context.getString(R.string.notification_ahead), button(context, KeyEvent.KEYCODE_MEDIA_NEXT));
        // The session exists once playback has started (MediaSessionController.setNowPlaying).
        MediaSessionCompat session = OmcApplication.mediaController.mediaSession;
        builder.setStyle(new MediaStyle().setMediaSession(session != null ? session.getSessionToken() : null).setShowActionsInCompactView(0, 1, 2));
        try {
            builder.setLargeIcon(media.loadCover(context));
        } catch (Throwable ignored) {
        }
        return builder.build();
    }
}
