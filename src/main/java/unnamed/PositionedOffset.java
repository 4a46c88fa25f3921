/*
 * Immutable pair of an index and a timestamp in milliseconds.
 */
package unnamed;

public final class PositionedOffset {

    public final int index;
    public final long timestampMillis;


    public PositionedOffset(int index, long timestampMillis) {
        this.timestampMillis = timestampMillis;
        this.index = index;
    }
}
