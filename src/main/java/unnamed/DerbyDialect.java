package unnamed;

/** The SQL dialect of Apache Derby. */
public class DerbyDialect extends FontRequest {
    public DerbyDialect(int kind) {
        super(kind);
    }
}
