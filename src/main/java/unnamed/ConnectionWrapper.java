package unnamed;

import java.sql.Connection;

public final class ConnectionWrapper extends DelegatingConnection {
  public ConnectionWrapper(Connection connection) {
    super(connection);
  }

  @Override
  public final void close() {}

  public ConnectionWrapper(Connection connection, int i) {
    super(connection);
  }
}
