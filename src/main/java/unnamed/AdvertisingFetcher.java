package unnamed;

/** Fetches the advertising id for its owner (the tracker whose context and state the poll uses). */
public final class AdvertisingFetcher {
    public final Object owner;

    public AdvertisingFetcher(Object owner) {
        this.owner = owner;
    }
}
