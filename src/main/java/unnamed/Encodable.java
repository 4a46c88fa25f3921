package unnamed;

/**
 * Marks a value that writes itself into query text.
 */
public interface Encodable {
}
