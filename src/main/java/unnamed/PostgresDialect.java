package unnamed;

/** The PostgreSQL platform of the SQL generator (chosen by NonceUtils.dialectFor). */
public final class PostgresDialect extends FontRequest {
    public PostgresDialect() {
        super(3);
    }
}
