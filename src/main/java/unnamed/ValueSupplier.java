package unnamed;

/**
 * A source that gives its value either through call(), which may throw, or through value().
 */
public interface ValueSupplier {
    Object call() throws Exception;

    Object value();
}
