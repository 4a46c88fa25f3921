// Stand-in for the unserved video SDK: on "enterPictureInPictureMode" it puts the video view's activity into
// picture-in-picture (API 26+) and emits "didEnterPictureInPictureMode".
package com.brightcove.player.mediacontroller.buttons;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;

import com.brightcove.player.controller.FullScreenController;
import com.brightcove.player.event.Event;
import com.brightcove.player.view.BaseVideoView;

import java.util.Collections;

public class PictureInPictureButtonController {
    private final BaseVideoView videoView;

    public PictureInPictureButtonController(BaseVideoView videoView) {
        this.videoView = videoView;
        videoView.getEventEmitter().on("enterPictureInPictureMode", event -> a(this, event));
    }

    public static void a(PictureInPictureButtonController controller, Event event) {
        Activity activity = FullScreenController.activityOf(controller.videoView.getContext());
        if (activity != null && Build.VERSION.SDK_INT >= 26
                && activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build())) {
            controller.videoView.getEventEmitter().emit("didEnterPictureInPictureMode", Collections.emptyMap());
        }
    }
}
