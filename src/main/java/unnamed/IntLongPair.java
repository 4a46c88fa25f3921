/*
 * Holds an int count and a long timestamp in immutable public fields.
 */
package unnamed;

public final class IntLongPair
{
    public final int count;
    public final long timestamp;

    public IntLongPair(int count, long timestamp) {
        this.count = count;
        this.timestamp = timestamp;
    }
}
