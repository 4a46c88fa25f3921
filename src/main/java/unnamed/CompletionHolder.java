package unnamed;

import android.media.MediaPlayer;

/** Holds the listener that a finished playback is reported to (DispatchRunnable kind 9). */
public final class CompletionHolder {
    public final MediaPlayer.OnCompletionListener listener;

    public CompletionHolder(MediaPlayer.OnCompletionListener listener) {
        this.listener = listener;
    }
}
