package unnamed;

/** The SQLite platform of the SQL generator (chosen by NonceUtils.dialectFor). */
public final class SqliteDialect extends FontRequest {
    public SqliteDialect() {
        super(3);
    }
}
