package unnamed;

/**
 * Client info with the compliance details: privacy context and product id origin.
 */
public final class ClientInfoImpl extends ClientInfo {
    public final Object privacyContext;
    public final Object productIdOrigin;

    public ClientInfoImpl(Object privacyContext, Object productIdOrigin) {
        this.privacyContext = privacyContext;
        this.productIdOrigin = productIdOrigin;
    }
}
