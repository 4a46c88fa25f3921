/*
 * Sets a media notification style on the wrapped Notification.Builder. The style is freshly
 * created, then configured with groupIndices and sessionToken. On API 34 and above, it first
 * passes through MediaStyleApi34Helper.extend with null, zero, null and false.
 */
package unnamed;

import android.app.Notification;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat.Token;

public final class MediaStyleExtender extends DownloadJob {
    public int[] groupIndices;
    public Token sessionToken;

    @Override
    public final void apply(BuilderWrapper c) {
        // The wrapper's builder must be a platform Notification.Builder or this cast throws
        // ClassCastException.
        final Notification.Builder builder = (Notification.Builder) c.builder;
        if (Build.VERSION.SDK_INT >= 34) {
            // On API 34+ the fresh style is extended before the actions and token are set
            MediaStyleHelper.setStyle(builder, MediaStyleHelper.configure(
                    MediaStyleApi34Helper.extend(MediaStyleHelper.create(), null, 0, null, Boolean.FALSE),
                    this.groupIndices, this.sessionToken));
        }
        else {
            MediaStyleHelper.setStyle(builder, MediaStyleHelper.configure(MediaStyleHelper.create(), this.groupIndices, this.sessionToken));
        }
    }

    public MediaStyleExtender() {
        super(0);
    }
}
