package unnamed;

/**
 * Told before the entity is inserted.
 */
public interface PreInsertListener {
    void preInsert(Object entity);
}
