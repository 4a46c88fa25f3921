/*
 * Mutable holder of a start, an end and two flags; it has no logic.
 */
package unnamed;

public final class PlaybackRange {
    public int start;
    public int end;
    public boolean preventAction;
    public boolean isStopped;
}
