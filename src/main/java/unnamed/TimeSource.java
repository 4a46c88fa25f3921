package unnamed;

/**
 * Writes the time-bound part of a statement into the query being built.
 */
public interface TimeSource {
    void write(SerializationContext query, Object statement);
}
