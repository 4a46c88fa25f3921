// Stand-in for the unserved video SDK: carries out the playback requests emitted on the video view
// ("play", "pause", "seekTo", "stop", "setVolume") on its media player and emits what was done ("didPlay",
// "didPause", "didStop", "didSetVolume"; "didSeekTo" comes when the player has finished seeking). Requests
// that come before the source is ready are kept until it is.
package com.brightcove.player.controller;

import android.media.MediaPlayer;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BaseVideoView;

import java.util.Collections;

public class VideoPlaybackController {
    private final BaseVideoView videoView;

    public VideoPlaybackController(BaseVideoView videoView) {
        this.videoView = videoView;
        EventEmitter emitter = videoView.getEventEmitter();
        for (String type : new String[] {"play", "pause", "seekTo", "stop", "setVolume"}) {
            emitter.on(type, event -> a(this, event));
        }
    }

    public static void a(VideoPlaybackController controller, Event event) {
        BaseVideoView view = controller.videoView;
        MediaPlayer player = view.getMediaPlayer();
        boolean ready = view.isPrepared();
        EventEmitter emitter = view.getEventEmitter();
        switch (event.getType()) {
            case "play":
                if (!ready) {
                    view.setPlayWhenReady(true);
                } else if (!player.isPlaying()) {
                    player.start();
                    view.onPlaybackStarted();
                    emitter.emit("didPlay", event.properties);
                }
                break;
            case "pause":
                view.setPlayWhenReady(false);
                if (ready && player.isPlaying()) {
                    player.pause();
                    emitter.emit("didPause", event.properties);
                }
                break;
            case "seekTo":
                long position = ((Number) event.properties.get("seekPositionLong")).longValue();
                if (ready) {
                    player.seekTo((int) position);
                } else {
                    view.setPendingSeek(position);
                }
                break;
            case "stop":
                view.setPlayWhenReady(false);
                if (ready) {
                    player.stop();
                    view.onPlaybackStopped();
                    emitter.emit("didStop", Collections.emptyMap());
                }
                break;
            case "setVolume":
                float volume = ((Number) event.properties.get("volume")).floatValue();
                if (player != null) {
                    player.setVolume(volume, volume);
                }
                emitter.emit("didSetVolume", event.properties);
                break;
        }
    }
}
