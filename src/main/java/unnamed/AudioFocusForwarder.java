/*
 * Forwards audio focus changes from AudioManager to the given Handler. Each callback posts an
 * AudioFocusRunnable carrying the focus change and this forwarder, so the change is processed on
 * the handler's thread rather than the caller's.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusController dispatcher;
    public final Handler handler;

    public AudioFocusForwarder(AudioFocusController dispatcher, Handler handler) {
        this.dispatcher = dispatcher;
        this.handler = handler;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioFocusRunnable runnable = new AudioFocusRunnable(focusChange, this, 0);
        handler.post(runnable);
    }
}
