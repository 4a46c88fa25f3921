package unnamed;

/**
 * Provides an instance of a dependency.
 */
public interface Provider {
    Object get();
}
