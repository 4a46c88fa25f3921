package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Builds a notification from fields set one by one, the way the download and player
 * notifications are put together; build() hands them to the platform builder.
 */
public final class NotificationBuilder {
    /** Longest text kept in a notification field. */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    /** Carries when, icon, iconLevel, defaults, sound and flags into build(). */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence tickerText;
    public PendingIntent contentIntent;
    public int priority = Notification.PRIORITY_DEFAULT;
    public int visibility = 0;
    public boolean showWhen = true;
    public String channelId;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
    }

    public static CharSequence limitCharSequenceLength(CharSequence cs) {
        if (cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH) {
            return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return cs;
    }

    public NotificationBuilder setTicker(CharSequence ticker) {
        tickerText = limitCharSequenceLength(ticker);
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = limitCharSequenceLength(title);
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        contentText = limitCharSequenceLength(text);
        return this;
    }

    public NotificationBuilder setDefaults(int defaults) {
        notification.defaults = defaults;
        if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
        return this;
    }

    /** No sound: the notification stays silent. */
    public NotificationBuilder clearSound() {
        notification.sound = null;
        notification.audioStreamType = -1;
        return this;
    }

    public NotificationBuilder setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
        return this;
    }

    public Notification build() {
        Notification.Builder b = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        b.setWhen(notification.when)
                .setShowWhen(showWhen)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setTicker(tickerText)
                .setContentIntent(contentIntent)
                .setDefaults(notification.defaults)
                .setPriority(priority)
                .setVisibility(visibility)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        if (notification.sound != null) {
            b.setSound(notification.sound, notification.audioStreamType);
        }
        Notification n = b.build();
        n.flags |= notification.flags;
        return n;
    }
}
