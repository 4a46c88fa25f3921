/*
 * Serves one unchanging list of cues with a single event time of 0. In mode 0 the cues apply only
 * from time 0 on, and every negative time maps to index 0. Any other mode returns the cues at
 * every time.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** A {@link CredentialHolder} that returns a fixed list of cues. */
public final class ConstantCueSource implements CredentialHolder {

    public final int mode;
    public final List cues;

    public ConstantCueSource(List list, int invariant) {
        this.mode = invariant;
        this.cues = list;
    }


    @Override
    public int getEventTimeCount() {
        switch (mode) {
            case 0:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public long getTimeAt(int index) {
        switch (mode) {
            case 0:
                StreamUtils.checkArgument(index == 0);
                return 0L;
            default:
                return 0L;
        }
    }


    @Override
    public int getIndexAtTime(long timeUs) {
        switch (mode) {
            case 0:
                // Negative times give 0 and all others give -1, so time 0 is the only boundary.
                return timeUs < 0L ? 0 : -1;
            default:
                return -1;
        }

    }

    @Override
    public List getCuesAtTime(long timeUs) {

        switch (mode) {
            case 0:
                return timeUs >= 0L ? cues : Collections.emptyList();
            default:
                return cues;

        }
    }

}
