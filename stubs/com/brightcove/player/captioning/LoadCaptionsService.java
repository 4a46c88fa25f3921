// Stand-in for the unserved video SDK: loads the caption track that the closed-captioning controller shows.
// A later load supersedes an earlier one that has not finished.
package com.brightcove.player.captioning;

import android.content.Context;
import android.net.Uri;

import com.brightcove.player.captioning.tasks.LoadCaptionsTask;

import java.util.List;
import java.util.function.Consumer;

public class LoadCaptionsService {
    private final Context context;
    private final Consumer<List<LoadCaptionsTask.Cue>> onLoaded;
    private int generation;

    public LoadCaptionsService(Context context, Consumer<List<LoadCaptionsTask.Cue>> onLoaded) {
        this.context = context;
        this.onLoaded = onLoaded;
    }

    public void loadCaptions(Uri uri, String type) {
        int current = ++generation;
        new LoadCaptionsTask(context, uri, type, cues -> {
            if (current == generation) {
                onLoaded.accept(cues);
            }
        }).execute();
    }

    /** Drops the result of any load still running. */
    public void cancel() {
        generation++;
    }
}
