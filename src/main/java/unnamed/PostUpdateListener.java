package unnamed;

/**
 * Told after the entity is updated.
 */
public interface PostUpdateListener {
    void postUpdate(Object entity);
}
