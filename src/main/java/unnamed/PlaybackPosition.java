/*
 * Immutable pair of a time value and a position, with value equality and a shared ZERO instance.
 */
package unnamed;

public final class PlaybackPosition {
    public static final PlaybackPosition ZERO = new PlaybackPosition(0L, 0L);
    public final long position;
    public final long timeUs;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class otherClass = other.getClass();
            Class type = PlaybackPosition.class;
            // Requires exactly this class, not a subclass.
            if (type == otherClass) {
                PlaybackPosition pp = (PlaybackPosition) other;
                return ((this.timeUs == pp.timeUs) && (this.position == pp.position)) ? true : false;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Both longs are truncated to int before mixing, e.g. timeUs 2 and position 5 give 2*31+5
        // = 67.
        return (int) this.timeUs * 31 + (int) this.position;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("[timeUs=");
        sb.append(this.timeUs);
        sb.append(", position=");
        return CursorUtils.appendField(sb, this.position, "]");
    }

    public PlaybackPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
