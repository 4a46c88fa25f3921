// Stand-in for the unserved video SDK: the video view. It plays the current video's source with Android's
// MediaPlayer on a SurfaceView, shows captions and the video still, and speaks through its EventEmitter:
// add(video) emits "setVideo", then "didSetVideo", "setVideoStill" (when the video has a poster),
// "readyToPlay", "videoDurationChanged"; start/pause/seekTo/stopPlayback emit the requests "play", "pause",
// "seekTo" and "stop" that its VideoPlaybackController carries out; while playing it emits "progress" every
// 500 ms (playheadPosition(Long), duration(Long)); at the end "completed"; a failure "error" (errorCode,
// errorMessage).
package com.brightcove.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.brightcove.player.controller.BrightcoveClosedCaptioningController;
import com.brightcove.player.controller.FullScreenController;
import com.brightcove.player.controller.VideoPlaybackController;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.RegisteringEventEmitter;
import com.brightcove.player.model.Video;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class BaseVideoView extends FrameLayout {
    private static final int PROGRESS_INTERVAL_MS = 500;

    protected final RegisteringEventEmitter eventEmitter = new RegisteringEventEmitter();
    private final SurfaceView surfaceView;
    private final ImageView stillView;
    private final TextView captionView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = this::emitProgress;
    private final VideoPlaybackController playbackController;
    private final BrightcoveClosedCaptioningController closedCaptioningController;
    private final FullScreenController fullScreenController;
    private MediaController mediaController;
    private SurfaceHolder display;
    private MediaPlayer mediaPlayer;
    private Video currentVideo;
    private boolean prepared;
    private boolean playWhenReady;
    private long pendingSeekMs = -1;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                display = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                display = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        stillView = new ImageView(context);
        stillView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        stillView.setVisibility(GONE);
        addView(stillView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        captionView = new TextView(context);
        captionView.setTextColor(Color.WHITE);
        captionView.setBackgroundColor(0xAA000000);
        captionView.setGravity(Gravity.CENTER);
        captionView.setPadding(16, 8, 16, 8);
        captionView.setVisibility(GONE);
        LayoutParams captionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        captionParams.bottomMargin = 48;
        addView(captionView, captionParams);

        eventEmitter.on("setVideo", event -> b(this, (Video) event.properties.get("video"), event));
        playbackController = new VideoPlaybackController(this);
        closedCaptioningController = new BrightcoveClosedCaptioningController(this);
        fullScreenController = new FullScreenController(this);
    }

    /** Opens the video handed in by a "setVideo" event: its source goes to a new media player. */
    public static void b(BaseVideoView view, Video video, Event event) {
        view.releasePlayer();
        view.currentVideo = video;
        MediaPlayer player = new MediaPlayer();
        view.mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        player.setOnPreparedListener(mp -> view.emit("readyToPlay", "video", video));
        player.setOnCompletionListener(mp -> {
            view.handler.removeCallbacks(view.progressTick);
            view.emit("completed", "video", video);
        });
        player.setOnSeekCompleteListener(mp -> view.emit("didSeekTo", "seekPositionLong", (long) mp.getCurrentPosition()));
        player.setOnErrorListener((mp, what, extra) -> {
            view.handler.removeCallbacks(view.progressTick);
            view.emitError(String.valueOf(what), "The media player failed (" + what + ", " + extra + ")");
            return true;
        });
        if (view.display != null) {
            player.setDisplay(view.display);
        }
        view.eventEmitter.once("readyToPlay", ready -> f(view, Pair.create(video, player), ready));
        view.emit("didSetVideo", "video", video);
        if (video.getPosterUrl() != null
                && !view.eventEmitter.emitEvent("setVideoStill", props("videoStill", Uri.parse(video.getPosterUrl()))).isDefaultPrevented()) {
            view.showStill(video.getPosterUrl());
        }
        try {
            if (video.getSourceUrl() == null) {
                throw new IllegalArgumentException("The video " + video.getId() + " has no source that can be played");
            }
            player.setDataSource(view.getContext(), Uri.parse(video.getSourceUrl()));
            player.prepareAsync();
        } catch (Exception e) {
            view.emitError("-1", String.valueOf(e));
        }
    }

    /** The source of the (video, player) pair is ready: requests made before now are carried out. */
    public static void f(BaseVideoView view, Pair pair, Event event) {
        if (view.mediaPlayer != pair.second) {
            return;
        }
        view.prepared = true;
        long duration = view.mediaPlayer.getDuration();
        Map<String, Object> properties = props("duration", (int) duration);
        properties.put("durationLong", duration);
        view.eventEmitter.emit("videoDurationChanged", properties);
        if (view.pendingSeekMs >= 0) {
            view.mediaPlayer.seekTo((int) view.pendingSeekMs);
            view.pendingSeekMs = -1;
        }
        if (view.playWhenReady) {
            view.playWhenReady = false;
            view.start();
        }
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
        if (mediaController != null) {
            mediaController.setAnchorView(this);
        }
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public BrightcoveClosedCaptioningController getClosedCaptioningController() {
        return closedCaptioningController;
    }

    public void add(Video video) {
        emit("setVideo", "video", video);
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void start() {
        emit("play", "video", currentVideo);
    }

    public void pause() {
        emit("pause", "video", currentVideo);
    }

    public void seekTo(long positionMs) {
        Map<String, Object> properties = props("seekPosition", (int) positionMs);
        properties.put("seekPositionLong", positionMs);
        eventEmitter.emit("seekTo", properties);
    }

    public void stopPlayback() {
        emit("stop", "video", currentVideo);
    }

    public long getCurrentPositionLong() {
        return prepared ? mediaPlayer.getCurrentPosition() : Math.max(pendingSeekMs, 0);
    }

    public long getDurationLong() {
        return prepared ? mediaPlayer.getDuration() : currentVideo == null ? -1 : currentVideo.getDurationMs();
    }

    /** Drops the current video and its player. */
    public void clear() {
        releasePlayer();
        currentVideo = null;
        stillView.setVisibility(GONE);
        showCaption(null);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void setPendingSeek(long positionMs) {
        pendingSeekMs = positionMs;
    }

    /** Called by the playback controller once the player runs: progress starts, the still goes. */
    public void onPlaybackStarted() {
        stillView.setVisibility(GONE);
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    public void onPlaybackStopped() {
        handler.removeCallbacks(progressTick);
        prepared = false;
    }

    public void showCaption(CharSequence text) {
        captionView.setText(text);
        captionView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    private void emitProgress() {
        if (!isPlaying()) {
            return;
        }
        long position = mediaPlayer.getCurrentPosition();
        long duration = mediaPlayer.getDuration();
        Map<String, Object> properties = props("video", currentVideo);
        properties.put("playheadPosition", (int) position);
        properties.put("playheadPositionLong", position);
        properties.put("duration", (int) duration);
        properties.put("durationLong", duration);
        eventEmitter.emit("progress", properties);
        handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
    }

    private void showStill(String url) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                handler.post(() -> {
                    if (currentVideo != null && url.equals(currentVideo.getPosterUrl()) && !isPlaying()) {
                        stillView.setImageBitmap(bitmap);
                        stillView.setVisibility(VISIBLE);
                    }
                });
            } catch (Exception e) {
                Log.w("BaseVideoView", "The video still could not be loaded from " + url, e);
            }
        }).start();
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playWhenReady = false;
        pendingSeekMs = -1;
    }

    private void emit(String type, String key, Object value) {
        eventEmitter.emit(type, props(key, value));
    }

    private void emitError(String code, String message) {
        Map<String, Object> properties = props("errorCode", code);
        properties.put("errorMessage", message);
        eventEmitter.emit("error", properties);
    }

    private static Map<String, Object> props(String key, Object value) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(key, value);
        return properties;
    }
}
