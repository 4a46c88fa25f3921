package unnamed;

/**
 * Told after the entity is removed.
 */
public interface PostRemoveListener {
    void postRemove(Object entity);
}
