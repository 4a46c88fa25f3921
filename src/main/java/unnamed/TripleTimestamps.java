/*
 * Mutable holder for five long timestamps, each starting at zero.
 */
package unnamed;

public final class TripleTimestamps {
    public long timestamp0;
    public long timestamp1;
    public long timestamp2;
    public long timestamp3;
    public long timestamp4;
}
