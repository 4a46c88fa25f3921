package unnamed;

/**
 * Writes one part of a statement (a clause, or its values) into the query being built.
 */
public interface PartWriter {
    void write(SerializationContext query, Object statement);
}
