// Stand-in for the unserved video SDK: the callback of Catalog.findVideoByID, called on the main looper.
package com.brightcove.player.edge;

import android.util.Log;

import com.brightcove.player.model.Video;

public abstract class VideoListener {
    public abstract void onVideo(Video video);

    /** The failure has already been emitted as an "error" event; the default only logs it. */
    public void onError(String error) {
        Log.w("Catalog", error);
    }
}
