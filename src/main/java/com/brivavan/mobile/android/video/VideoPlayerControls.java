/*
 * MediaController subclass that drives a custom control overlay for a video view. It shows and
 * hides a controls view, swaps the play/pause icon, updates the elapsed-time label and the seek
 * bar, and seeks in 15-second steps. The views, the video view and the hide handler are public
 * fields set from outside and may be null, and several methods check them before use. Showing the
 * controls re-queues a delayed message on hideHandler after hideDelay milliseconds; what that
 * message does is decided by the handler's owner.
 */
package com.brivavan.mobile.android.video;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brightcove.player.view.BaseVideoView;
import com.brivavan.mobile.android.mediaconsole.R;

import unnamed.SeekListener;
import unnamed.SwitchingClickListener;

public class VideoPlayerControls extends MediaController {

	public static final int DEFAULT_VALUE;
	
	// views
	public View controlsView = null;
	public View rootView = null;
	public SeekBar seekBar = null;
	public TextView elapsedTimeLabel = null;
	public TextView durationLabel = null;
	
	// reference for syncing progress and state
	public BaseVideoView videoView = null;
	public ImageButton playPauseButton = null;
	
	// timer
	public final int hideDelay = 5000;
	public Handler hideHandler = null;

	public final SwitchingClickListener clickListener;
	public final SeekListener seekListener;

	static {
		DEFAULT_VALUE = 0;
	}
	
	public VideoPlayerControls(Context context, AttributeSet attrs) {
		
                super(context, attrs);
                // Both listeners receive this instance, so their callbacks act on these controls.
                clickListener = new SwitchingClickListener(12, this);
                seekListener = new SeekListener(1, this);
  
    }

	/**
	 * Seeks 15 seconds forward or backward, clamped to the start and end of the video.
	 */
	public static void skip(VideoPlayerControls controls, boolean forward) {

		// Any error from the video view is swallowed, so a failed skip simply does nothing.
		try {
			if (controls.videoView != null) {
				// Worked example: at 50000 ms of 110000, forward seeks to 65000; at 100000, 100000
				// is not below 95000, so target stays at the duration and playback seeks to the
				// end.
				long position = controls.videoView.getCurrentPositionLong();
				long target = controls.videoView.getDurationLong();

				if (forward) {
					if (position < target - 15000) {
						target = position + 15000;
					}
				}
				else {
					// Going backward from 10000 ms lands on 0 rather than on a negative position.
					target = position > 15000 ? position - 15000 : 0L;
				}

				controls.videoView.seekTo(target);
			}
		}
		catch (Throwable t) {}
	}
	
	public final void resetHideTimer() {
		
		if (hideHandler != null) {
			// The pending message is removed first so only one stays queued, and each call pushes
			// the deadline back to hideDelay from now.
			hideHandler.removeMessages(98986);
        	hideHandler.sendEmptyMessageDelayed(98986, hideDelay);
		}
	}

	public final void updatePlayButton(boolean isPlaying) {
		
		int resourceId;
		
		if (isPlaying) {
			resourceId = R.drawable.videoplayer_button_pause;
		}
		else {
			resourceId = R.drawable.videoplayer_button_play;
		}
		
		// playPauseButton is not null-checked and must be set before this method is called.
		playPauseButton.setImageResource(resourceId);
		
		if (hideHandler != null) {
			if (isPlaying) {
				// Playing sends one message code at once and pausing sends the other; hideHandler
				// decides how each is handled.
				hideHandler.sendEmptyMessage(98986);
			}
			else {
				hideHandler.sendEmptyMessage(98987);
			}
		}
	}

	public final void updateProgress(long value) {
		
		try {

			// value is in milliseconds while formatElapsedTime takes seconds, so 75000 shows as
			// 01:15; the seek bar receives the raw millisecond value, so its max must use the same
			// unit.
			elapsedTimeLabel.setText(DateUtils.formatElapsedTime(value / 1000));		
			seekBar.setProgress((int)value);
		}
		catch (Throwable t) {}
	}
	
	@Override
	public void hide() {
		
		if (controlsView != null && videoView != null) { 
		
			// While playback is paused, the controls stay visible.
			if (videoView.isPlaying())
				controlsView.setVisibility(View.GONE);
		}
	}


	@Override
	public boolean isShowing() {
		// A missing controls view counts as not showing.
		return ((controlsView != null) && (controlsView.getVisibility() == View.VISIBLE));
	}
	
	@Override
	public void show() {
		
		if (controlsView != null) {
			
			controlsView.setVisibility(View.VISIBLE);
			resetHideTimer();
		}
	}
	
}
