/*
 * Static wrappers, each of which makes a single platform call: notification builders and channels,
 * audio-focus requests, starting a foreground service, StrictMode unbuffered-IO detection, and
 * reading a binder from a `BinderHolder`. The class is abstract, so it cannot be instantiated
 * directly and its methods are used statically.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.StrictMode;

/**
 * Static wrappers around platform API calls.
 */
public abstract class PlatformApis {

    public static Notification.Builder createNotificationBuilder(
        Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        // Uses the same channel id as `createAvailabilityChannel`, so it returns that channel once
        // it has been created and registered.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String channelName) {
        return new NotificationChannel("com.google.android.gms.availability", channelName, 4);
    }

    public static NotificationChannel createNotificationChannel(
        String channelId, CharSequence channelName) {
        // New channels made here use low importance, unlike the availability channel above.
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
            NotificationManager.IMPORTANCE_LOW);
        return channel;
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        // The request asks for full `AUDIOFOCUS_GAIN`; callers add other settings to the returned
        // builder.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static AudioFocusRequest.Builder willPauseWhenDucked(
        AudioFocusRequest.Builder builder) {
        // Returns the same builder so that calls can keep chaining.
        return builder.setWillPauseWhenDucked(true);
    }

    public static IBinder extractBinder(BinderHolder binderWrapper) {
        return binderWrapper.getBinder();
    }

    public static void noop() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        // The platform requires a service started this way to call `startForeground` soon after it
        // starts.
        context.startForegroundService(intent);
    }

    public static void requestAudioFocus(AudioManager audioManager, AudioFocusRequest request) {
        // The grant result is discarded, so callers cannot tell from this method whether focus was
        // obtained.
        audioManager.requestAudioFocus(request);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder threadPolicyBuilder) {
        threadPolicyBuilder.detectUnbufferedIo();
    }
}
