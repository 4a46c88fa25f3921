package unnamed;

import android.text.format.DateUtils;
import android.widget.SeekBar;

import com.brivavan.mobile.android.video.VideoPlayerControls;

/**
 * Seek bar listener of the video controls (kind 1; the bar's progress is milliseconds of the
 * video): dragging shows the chosen time and keeps the controls up, releasing seeks the video
 * view there and restarts the hide timer.
 */
public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final VideoPlayerControls controls;

    public SeekListener(int kind, VideoPlayerControls controls) {
        this.kind = kind;
        this.controls = controls;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && controls.elapsedTimeLabel != null) {
            controls.elapsedTimeLabel.setText(DateUtils.formatElapsedTime(progress / 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (controls.hideHandler != null) {
            controls.hideHandler.removeMessages(98986);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (controls.videoView != null) {
            controls.videoView.seekTo(seekBar.getProgress());
        }
        controls.resetHideTimer();
    }
}
