package unnamed;

/**
 * The SQL dialect of a JDBC database, chosen from its product name (NonceUtils.dialectFor). This
 * base is the generic dialect; kind is the dialect's variant (3 for the standard SQL forms).
 */
public class FontRequest {
    public final int kind;

    public FontRequest(int kind) {
        this.kind = kind;
    }
}
