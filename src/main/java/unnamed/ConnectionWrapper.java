/*
 * Wraps a JDBC Connection in a DelegatingConnection. The schema, abort and network-timeout calls
 * are forwarded to the delegate, while close() does nothing, so closing the wrapper leaves the
 * underlying connection open.
 */
package unnamed;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.Executor;

public final class ConnectionWrapper extends DelegatingConnection {
  public ConnectionWrapper(Connection connection) {
    super(connection);
  }

  @Override
  public final void close() {}

  /**
   * The int argument is unused; this builds the same wrapper as the one-argument constructor.
   */
  public ConnectionWrapper(Connection connection, int i) {
    super(connection);
  }

  @Override
  public final void setSchema(String schema) throws SQLException { this.delegate.setSchema(schema); }

  @Override
  public final String getSchema() throws SQLException { return this.delegate.getSchema(); }

  @Override
  public final void abort(Executor executor) throws SQLException { this.delegate.abort(executor); }

  @Override
  public final void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { this.delegate.setNetworkTimeout(executor, milliseconds); }

  @Override
  public final int getNetworkTimeout() throws SQLException { return this.delegate.getNetworkTimeout(); }
}
