package unnamed;

/** The image loader's cache statistics: hits and misses of the memory cache it watches. */
public final class ResourceCache {
    public final ObjectAdapter cache;
    public long cacheHits;
    public long cacheMisses;

    public ResourceCache(ObjectAdapter cache) {
        this.cache = cache;
    }
}
