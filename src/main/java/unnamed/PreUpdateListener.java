package unnamed;

/**
 * Told before the entity is updated.
 */
public interface PreUpdateListener {
    void preUpdate(Object entity);
}
