// Stand-in for the unserved video SDK: on "showPlayerOptions" it shows the video view's caption choices.
package com.brightcove.player.mediacontroller.buttons;

import com.brightcove.player.event.Event;
import com.brightcove.player.view.BaseVideoView;

public class PlayerOptionsButtonController {
    private final BaseVideoView videoView;

    public PlayerOptionsButtonController(BaseVideoView videoView) {
        this.videoView = videoView;
        videoView.getEventEmitter().on("showPlayerOptions", event -> b(this, event));
    }

    public static void b(PlayerOptionsButtonController controller, Event event) {
        controller.videoView.getClosedCaptioningController().showCaptionsDialog();
    }
}
