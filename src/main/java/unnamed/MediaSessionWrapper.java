package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.google.android.exoplayer2.extractor.TrackOutput;

/**
 * Two roles, by kind. Kind 0 is a media session: compat is the served compat session, which
 * takes the callback, playback state and active flag. The chunk-output role gives each track
 * type its sample queue (trackTypes and sampleQueues, index by index).
 */
public class MediaSessionWrapper {
    public final int kind;
    public MediaSessionCompat compat;
    public int[] trackTypes;
    public Object sampleQueues;

    public MediaSessionWrapper(int kind, byte unused) {
        this.kind = kind;
    }

    /** A media session over the served compat session, which also sets the media button receiver. */
    public MediaSessionWrapper(Context context, String tag, ComponentName mediaButtonReceiver,
                               PendingIntent mediaButtonIntent) {
        this.kind = 0;
        this.compat = new MediaSessionCompat(context, tag, mediaButtonReceiver, mediaButtonIntent);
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
