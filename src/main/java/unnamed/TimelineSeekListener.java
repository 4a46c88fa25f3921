package unnamed;

import android.text.format.DateUtils;
import android.widget.SeekBar;

import com.brivavan.mobile.android.mediaconsole.Fragment_AudioPlayer;

/**
 * Seek bar listener of the player screens; kind 0 is the audio player's timeline (milliseconds
 * of the current part): dragging shows the chosen position, releasing seeks the player there.
 */
public final class TimelineSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object target;

    public TimelineSeekListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (kind == 0 && fromUser) {
            Fragment_AudioPlayer player = (Fragment_AudioPlayer) target;
            player.currentPosition.setText(DateUtils.formatElapsedTime(progress / 1000));
            player.maxPosition.setText(DateUtils.formatElapsedTime((seekBar.getMax() - progress) / 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (kind == 0) {
            Fragment_AudioPlayer player = (Fragment_AudioPlayer) target;
            if (player.service != null) {
                player.service.seekTo(seekBar.getProgress());
            }
        }
    }
}
