package unnamed;

import android.app.NotificationManager;
import android.media.PlaybackParams;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;

import com.brivavan.mobile.android.mediaconsole.OmcService;

/**
 * The variable-speed player, chosen by the "variablePlayer" preference: an AudiobookPlayer whose
 * speed goes to the platform player's playback params and whose volume boost (in dB) to a loudness
 * enhancer on its audio session. Its player type is 2 while the boost is on, which callers read as
 * boosted.
 */
public final class MediaPlaybackController extends AudiobookPlayer {
    public float speed = 1.0f;
    public LoudnessEnhancer enhancer = null;

    public MediaPlaybackController(OmcService service, NotificationManager notifySvc, MediaDatabase dataStore) {
        super(service, notifySvc, dataStore);
    }

    /** OmcService.setPlaybackSpeed passes the speed here; while paused it applies at the next start. */
    @Override
    public void setPitch(float pitch) {
        speed = pitch;
        if (isPlaying()) applySpeed();
    }

    /** OmcService.setVolumeBoost passes the boost level in dB here, 0 for none. */
    @Override
    public void setVolume(float volume) {
        if (enhancer == null) enhancer = new LoudnessEnhancer(getAudioSessionId());
        enhancer.setTargetGain((int) (volume * 100));
        enhancer.setEnabled(volume > 0);
    }

    @Override
    public float getPlaybackSpeed() {
        return speed;
    }

    @Override
    public void start() {
        super.start();
        applySpeed();
    }

    @Override
    public int getPlayerType() {
        return enhancer != null && enhancer.getEnabled() ? 2 : 1;
    }

    // Playback params came with API 23; on older platforms the player keeps its normal speed.
    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= 23) setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }
}
