package unnamed;

/** The Oracle platform of the SQL generator (chosen by NonceUtils.dialectFor). */
public final class OracleDialect extends FontRequest {
    public OracleDialect() {
        super(3);
    }
}
