package unnamed;

/** An API that a Play services connection is built with: its name and the key of its client. */
public final class AccountInfo {
    public final String name;
    public final Object clientKey;

    public AccountInfo(String name, Object clientKey) {
        this.name = name;
        this.clientKey = clientKey;
    }
}
