// Stand-in for the unserved video SDK: puts the video view's activity into full screen on "enterFullScreen"
// and back on "exitFullScreen", then emits "didEnterFullScreen" / "didExitFullScreen".
package com.brightcove.player.controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.WindowManager;

import com.brightcove.player.event.Event;
import com.brightcove.player.view.BaseVideoView;

import java.util.Collections;

import unnamed.FullScreenEventListener;

public class FullScreenController {
    private final BaseVideoView videoView;
    private boolean fullScreen;

    public FullScreenController(BaseVideoView videoView) {
        this.videoView = videoView;
        videoView.getEventEmitter().on("enterFullScreen", new FullScreenEventListener(this, 0));
        videoView.getEventEmitter().on("exitFullScreen", new FullScreenEventListener(this, 1));
    }

    /** Leaves full screen. */
    public static void a(FullScreenController controller, Event event) {
        Activity activity = activityOf(controller.videoView.getContext());
        if (controller.fullScreen && activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            controller.fullScreen = false;
            controller.videoView.getEventEmitter().emit("didExitFullScreen", Collections.emptyMap());
        }
    }

    /** Enters full screen. */
    public static void b(FullScreenController controller, Event event) {
        Activity activity = activityOf(controller.videoView.getContext());
        if (!controller.fullScreen && activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            controller.fullScreen = true;
            controller.videoView.getEventEmitter().emit("didEnterFullScreen", Collections.emptyMap());
        }
    }

    public static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
