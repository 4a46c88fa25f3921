// Stand-in for the Play services client's description of one API (Play services internals, not
// served): its name, and the key its client is stored under.
package unnamed;

public final class AccountInfo {
    public final String name;
    public final Object clientKey;

    public AccountInfo(String name, Object clientKey) {
        this.name = name;
        this.clientKey = clientKey;
    }
}
