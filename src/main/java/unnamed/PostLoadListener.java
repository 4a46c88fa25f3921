package unnamed;

/**
 * Told after the entity is loaded.
 */
public interface PostLoadListener {
    void postLoad(Object entity);
}
