package unnamed;

import android.app.Activity;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * The controller of a media session on API 29 and up, set as the activity's media controller so
 * that the activity's media keys reach the session.
 */
public final class ControllerCompatApi29 {

    public final MediaControllerCompat controller;

    public ControllerCompatApi29(Activity activity, MediaSessionCompat.Token token) {
        this.controller = new MediaControllerCompat(activity, token);
        MediaControllerCompat.setMediaController(activity, this.controller);
    }
}
