package unnamed;

/**
 * A resource that can be released.
 */
public interface ReleasableResource {
    /**
     * Releases this resource.
     */
    void release();
    ObjectPool POOL = new ObjectPool(25);
}
