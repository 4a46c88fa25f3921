package unnamed;

/**
 * An HTTP client built from a builder; it answers from the builder's response cache when it can.
 */
public final class CachingHttpClient {
    public final ClientBuilder builder;

    public CachingHttpClient(ClientBuilder builder) {
        this.builder = builder;
    }
}
