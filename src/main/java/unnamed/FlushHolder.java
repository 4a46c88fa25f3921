package unnamed;

/** Holds the flusher that DispatchRunnable kind 25 flushes. */
public final class FlushHolder {
    public final Flusher flusher;

    public FlushHolder(Flusher flusher) {
        this.flusher = flusher;
    }
}
