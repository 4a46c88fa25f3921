package unnamed;

/**
 * The platforms of the SQL generator that share MySQL's syntax (chosen by NonceUtils.dialectFor):
 * variant 1 MySQL, 2 Microsoft SQL Server, 0 H2.
 */
public final class MysqlFamilyDialect extends FontRequest {
    public final int variant;

    public MysqlFamilyDialect(int variant) {
        super(3);
        this.variant = variant;
    }
}
