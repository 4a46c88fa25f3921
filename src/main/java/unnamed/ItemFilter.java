package unnamed;

/** Tells whether an entity has changes to write. */
public interface ItemFilter {
    boolean isModified(Object entity);
}
