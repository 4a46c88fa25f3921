package com.velmenix.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * The Velmenix player's layout: a frame whose first child is the ExoPlayer view that shows the video and
 * its controls; caption views are laid over it.
 */
public class VelmenixPlayerLayout extends FrameLayout {
    public final StyledPlayerView playerView;

    public VelmenixPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playerView = new StyledPlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VelmenixPlayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VelmenixPlayerLayout(Context context) {
        this(context, null, 0);
    }
}
