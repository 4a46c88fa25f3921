package unnamed;

/** Writes one element of a list into the query text (see QueryWriter.commaSeparated). */
public interface ObjectWriter {
    void write(QueryWriter writer, Object value);
}
