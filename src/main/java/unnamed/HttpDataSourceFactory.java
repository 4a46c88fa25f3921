/*
 * Holds mutable settings and builds a new HttpDataSourceImpl from their current values on each
 * createDataSource call.
 */
package unnamed;

/**
 * A {@link DataSourceFactory} that produces {@link HttpDataSourceImpl} instances
 * with the configured user agent, timeouts and transfer listener.
 */
public final class HttpDataSourceFactory implements DataSourceFactory {

    /**
     * The same instance is handed to every data source this factory creates.
     */
    public final ContextHolder2 requestProperties;

    public String userAgent;
    public int connectTimeoutMs;
    public int readTimeoutMs;
    public boolean crossProtocolRedirects;

    public TransferListener transferListener;

    public HttpDataSourceFactory() {
        this.requestProperties = new ContextHolder2(28);
        // Both timeouts default to 8000 ms; userAgent starts as null and crossProtocolRedirects as
        // false.
        connectTimeoutMs = 8000;
        readTimeoutMs = 8000;
    }

    @Override
    public DataSource createDataSource() {
        HttpDataSourceImpl dataSource =
                new HttpDataSourceImpl(
                        userAgent,
                        connectTimeoutMs,
                        readTimeoutMs,
                        crossProtocolRedirects,
                        requestProperties);
        // With no listener set, the source is returned with none attached.
        if (transferListener != null) {
            dataSource.addTransferListener(transferListener);
        }
        return dataSource;
    }
}
