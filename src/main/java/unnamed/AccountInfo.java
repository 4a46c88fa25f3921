// Stand-in for a Google Play services internal (not served): an API that a client connection
// serves, by its name and the key of its client in ConnectionManager.clients.
package unnamed;

public final class AccountInfo {
    public final String name;
    public final Object clientKey;

    public AccountInfo(String name, Object clientKey) {
        this.name = name;
        this.clientKey = clientKey;
    }
}
