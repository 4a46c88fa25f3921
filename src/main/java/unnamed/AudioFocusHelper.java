package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * The audiobook player's audio focus (API 26 and up): it takes full focus and pauses rather than
 * ducking when another app speaks.
 */
public final class AudioFocusHelper {

    private AudioFocusHelper() {
    }

    public static AudioFocusRequest.Builder newBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static AudioFocusRequest.Builder configure(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(true);
    }

    public static int requestFocus(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.requestAudioFocus(request);
    }
}
