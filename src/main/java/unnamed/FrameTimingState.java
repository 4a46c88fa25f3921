package unnamed;

/**
 * Estimates a fixed frame rate from frame timestamps: the current window, a candidate window that
 * replaces it once synced, the last timestamp (unset is -9223372036854775807L) and the count of
 * frames seen while the current window was not synced.
 */
public final class FrameTimingState {
    public SampleWindow currentWindow;
    public SampleWindow candidateWindow;
    public boolean candidateActive;
    public long lastTimestampNs;
    public int framesWithoutSync;
}
