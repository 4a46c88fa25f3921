package unnamed;

/** The SQL dialect of HSQLDB. */
public class HsqldbDialect extends FontRequest {
    public HsqldbDialect(int kind) {
        super(kind);
    }
}
