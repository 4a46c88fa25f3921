package unnamed;

import android.app.NotificationChannel;

/**
 * Settings shared by the app's notification channels (API 26 and up): no badge, no sound and no
 * vibration, since they tell of playback, downloads and syncs.
 */
public final class ChannelCompat {

    private ChannelCompat() {
    }

    public static void prepare(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void configure(NotificationChannel channel) {
        channel.setSound(null, null);
        channel.enableVibration(false);
    }
}
