package unnamed;

import java.sql.SQLException;

/** An unchecked wrapper of a JDBC failure. */
public final class DatabaseException extends RuntimeException {
    public DatabaseException(SQLException cause) {
        super(cause);
    }
}
