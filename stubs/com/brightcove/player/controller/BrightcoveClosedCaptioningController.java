// Stand-in for the unserved video SDK: the video view's captions. It lists the current video's caption tracks
// in a dialog, loads the track that is selected ("selectClosedCaptionTrack" with captionUri and captionFormat)
// and shows the cue under the playhead on each "progress" event.
package com.brightcove.player.controller;

import android.app.AlertDialog;
import android.net.Uri;
import android.util.Pair;

import com.brightcove.player.captioning.BrightcoveCaptionFormat;
import com.brightcove.player.captioning.LoadCaptionsService;
import com.brightcove.player.captioning.tasks.LoadCaptionsTask;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BaseVideoView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CaptionEventListener;

public class BrightcoveClosedCaptioningController {
    private final BaseVideoView videoView;
    private final LoadCaptionsService loadCaptionsService;
    private List<LoadCaptionsTask.Cue> cues = Collections.emptyList();
    private int selectedTrack = -1;

    public BrightcoveClosedCaptioningController(BaseVideoView videoView) {
        this.videoView = videoView;
        this.loadCaptionsService = new LoadCaptionsService(videoView.getContext(), loaded -> cues = loaded);
        EventEmitter emitter = videoView.getEventEmitter();
        emitter.on("progress", new CaptionEventListener(this, 0));
        emitter.on("didSetVideo", new CaptionEventListener(this, 1));
        emitter.on("selectClosedCaptionTrack", new CaptionEventListener(this, 1));
    }

    public LoadCaptionsService getLoadCaptionsService() {
        return loadCaptionsService;
    }

    /** Shows the cue that covers the playhead of a "progress" event. */
    public static void e(BrightcoveClosedCaptioningController controller, Event event) {
        Object position = event.properties.get("playheadPositionLong");
        String text = null;
        if (position instanceof Long) {
            long at = (Long) position;
            for (LoadCaptionsTask.Cue cue : controller.cues) {
                if (cue.startMs <= at && at < cue.endMs) {
                    text = cue.text;
                    break;
                }
            }
        }
        controller.videoView.showCaption(text);
    }

    /** A new video drops the old captions; a selected track is loaded. */
    public static void a(BrightcoveClosedCaptioningController controller, Event event) {
        if ("didSetVideo".equals(event.getType())) {
            controller.clear();
            return;
        }
        Uri uri = (Uri) event.properties.get("captionUri");
        BrightcoveCaptionFormat format = (BrightcoveCaptionFormat) event.properties.get("captionFormat");
        if (uri != null && format != null) {
            controller.loadCaptionsService.loadCaptions(uri, format.type());
        }
    }

    private void clear() {
        loadCaptionsService.cancel();
        cues = Collections.emptyList();
        selectedTrack = -1;
        videoView.showCaption(null);
    }

    /** Lets the user pick one of the current video's caption tracks, or none. */
    public void showCaptionsDialog() {
        Video video = videoView.getCurrentVideo();
        List<Pair<Uri, BrightcoveCaptionFormat>> sources = video == null ? Collections.emptyList() : video.getCaptionSources();
        String[] labels = new String[sources.size() + 1];
        labels[0] = "Off";
        for (int i = 0; i < sources.size(); i++) {
            labels[i + 1] = sources.get(i).second.label();
        }
        new AlertDialog.Builder(videoView.getContext())
                .setTitle("Captions")
                .setSingleChoiceItems(labels, selectedTrack + 1, (dialog, which) -> {
                    dialog.dismiss();
                    if (which == 0) {
                        clear();
                        return;
                    }
                    selectedTrack = which - 1;
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("captionUri", sources.get(selectedTrack).first);
                    properties.put("captionFormat", sources.get(selectedTrack).second);
                    videoView.getEventEmitter().emit("selectClosedCaptionTrack", properties);
                })
                .show();
    }
}
