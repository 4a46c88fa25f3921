package unnamed;

/** Writes one statement (or one clause of it) for the query into the context's output. */
public interface StatementGenerator {
    void generate(SerializationContext context, Object query);
}
