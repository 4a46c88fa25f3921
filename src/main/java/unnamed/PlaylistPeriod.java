package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * A media period of a playlist, made of sample stream groups. pendingPrepareCount counts the
 * groups still preparing; once none is left, trackGroups holds all of theirs and the callback
 * hears that the period is prepared.
 */
public class PlaylistPeriod {

    /** Hears that the period is prepared, or that it asks to go on loading. */
    public interface Callback {
        void onPrepared(PlaylistPeriod period);

        void unregister(PlaylistPeriod period);
    }

    public Callback callback;
    public SampleStreamGroup[] sampleStreamWrappers = new SampleStreamGroup[0];
    public int pendingPrepareCount;
    public TrackGroupArray trackGroups;
}
