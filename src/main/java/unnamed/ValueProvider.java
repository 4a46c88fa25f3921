package unnamed;

/**
 * Provides a value, computed or held.
 */
public interface ValueProvider {
    Object get();
}
