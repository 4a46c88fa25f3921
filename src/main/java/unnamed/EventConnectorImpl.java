package unnamed;

/** The analytics connector; api holds the client that runs the logging tasks. */
public class EventConnectorImpl implements EventConnector {
    public final Api api;

    public EventConnectorImpl(Object client) {
        this.api = new Api(client);
    }

    public static final class Api {
        public final Object client;

        public Api(Object client) {
            this.client = client;
        }
    }
}
