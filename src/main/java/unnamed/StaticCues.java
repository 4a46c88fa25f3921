/*
 * A subtitle with a single event at time 0, whose cue list is either empty or holds one cue and is
 * returned for any time at or after 0. EMPTY is a shared instance with no cues.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import java.util.Collections;
import java.util.List;

public final class StaticCues implements Subtitle {
    public static final StaticCues EMPTY = new StaticCues();
    public final List cues;

    @Override
    public final int getNextEventTimeIndex(long time) {
        // Negative times come before the only event, index 0; from time 0 onward there is no next
        // event, reported as -1.
        return time < 0 ? 0 : -1;
    }

    @Override
    public final long getEventTime(int index) {
        boolean isFirst;
        if (index != 0) {
            isFirst = false;
        } else {
            isFirst = true;
        }
        // Only index 0 exists, since there is exactly one event.
        StreamUtils.checkArgument(isFirst);
        return 0;
    }

    @Override
    public final List getCues(long time) {
        return time >= 0 ? this.cues : Collections.emptyList();
    }

    @Override
    public final int getEventTimeCount() {
        return 1;
    }

    public StaticCues() {
        this.cues = Collections.emptyList();
    }

    public StaticCues(Cue cue) {
        this.cues = Collections.singletonList(cue);
    }
}
