package unnamed;

/** A tag container held in memory, with the time (ms since the epoch) it was loaded. */
public final class CachedContainer {
    public final Object container;
    public final long loadTime;

    public CachedContainer(Object container, long loadTime) {
        this.container = container;
        this.loadTime = loadTime;
    }
}
