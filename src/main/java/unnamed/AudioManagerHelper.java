package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * Audio focus requests and notification channels, which exist from API 26.
 */
public final class AudioManagerHelper {

    private AudioManagerHelper() {
    }

    /** Requests and channels are only used from API 26; anything older is a caller's error. */
    public static void init() {
        if (Build.VERSION.SDK_INT < 26) {
            throw new IllegalStateException("API 26 needed");
        }
    }

    public static void prepareBuilder() {
        init();
    }

    public static AudioFocusRequest.Builder builderForGain(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static AudioFocusRequest.Builder builderFromRequest(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }

    public static int abandonFocusRequest(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.abandonAudioFocusRequest(request);
    }

    public static int abandonAudioFocusRequest(AudioManager audioManager, AudioFocusRequest request) {
        return abandonFocusRequest(audioManager, request);
    }

    /** A channel of low importance: no sound for playback, download and sync notices. */
    public static NotificationChannel newChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }
}
