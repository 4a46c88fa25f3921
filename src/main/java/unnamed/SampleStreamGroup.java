package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * The sample streams of one playlist variant; once prepared, trackGroups holds its track groups.
 */
public class SampleStreamGroup {

    public boolean prepared;
    public TrackGroupArray trackGroups;

    /** Throws IllegalStateException unless prepared with its track groups. */
    public void assertPrepared() {
        if (!prepared || trackGroups == null) {
            throw new IllegalStateException();
        }
    }
}
