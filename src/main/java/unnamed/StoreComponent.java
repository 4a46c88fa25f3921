package unnamed;

/** The store component of a component set (CloudSyncHelper kind 3, getStore); kind picks its role. */
public final class StoreComponent implements Component {
    public final int kind;

    public StoreComponent(int kind) {
        this.kind = kind;
    }
}
