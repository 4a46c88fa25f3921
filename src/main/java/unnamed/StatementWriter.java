package unnamed;

/** Writes one kind of statement (select, insert, ...) into the query being generated. */
public interface StatementWriter {
    void write(SerializationContext query, Upstream statement);
}
