package unnamed;

/**
 * The query text a MapEntryWriter writes its tokens into: append adds a token, quoted or as is.
 */
public interface TokenWriter {
    void append(String token, boolean quoted);
}
