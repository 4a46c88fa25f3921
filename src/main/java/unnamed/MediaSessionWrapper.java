package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

/**
 * Two roles, by kind. Kind 0 is a media session: sessionImpl (also named holder) is its
 * SessionHolder with the framework session and token, and the compat session built on that
 * framework session takes the callback, playback state and active flag. The chunk-output role
 * gives each track type its sample queue (trackTypes and sampleQueues, index by index).
 */
public class MediaSessionWrapper {
    public final int kind;
    public Object sessionImpl;
    public Object holder;
    public MediaSessionCompat compat;
    public int[] trackTypes;
    public Object sampleQueues;

    public MediaSessionWrapper(int kind, byte unused) {
        this.kind = kind;
    }

    /** The media button receiver, when given, is set on the framework session. */
    public MediaSessionWrapper(Context context, String tag, ComponentName mediaButtonReceiver,
                               PendingIntent mediaButtonIntent) {
        this.kind = 0;
        SessionHolder impl = new SessionHolder(context, tag);
        this.sessionImpl = impl;
        this.holder = impl;
        this.compat = MediaSessionCompat.fromMediaSession(context, impl.session);
        if (mediaButtonIntent != null) {
            impl.session.setMediaButtonReceiver(mediaButtonIntent);
        }
    }

    /** Sets the class loader of a bundle from another process so that compat parcelables read. */
    public static void prepareBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(MediaSessionWrapper.class.getClassLoader());
        }
    }

    public void setCallback(MediaSessionCompat.Callback callback, Handler handler) {
        compat.setCallback(callback, handler);
    }

    public void setPlaybackState(PlaybackStateCompat state) {
        compat.setPlaybackState(state);
    }

    public void setActive(boolean active) {
        compat.setActive(active);
    }

    /** The sample queue of the given track type. */
    public TrackOutput track(int type) {
        Object[] queues = (Object[]) sampleQueues;
        for (int i = 0; i < trackTypes.length; i++) {
            if (trackTypes[i] == type) {
                return (TrackOutput) queues[i];
            }
        }
        Log.e("BaseMediaChunkOutput", "Unmatched track of type: " + type);
        return null;
    }
}
