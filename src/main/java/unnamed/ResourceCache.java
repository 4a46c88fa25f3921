package unnamed;

/** The image loader's cache statistics, kept for the memory cache it watches. */
public final class ResourceCache {
    public final ObjectAdapter cache;

    public ResourceCache(ObjectAdapter cache) {
        this.cache = cache;
    }
}
