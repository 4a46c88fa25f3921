package unnamed;

/**
 * Writes the source part of a statement (what it reads from) into the query being built.
 */
public interface SourceWriter {
    void write(SerializationContext query, Object statement);
}
