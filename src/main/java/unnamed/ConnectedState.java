// Stand-in for a Google Play services internal (not served): the connected state of a client
// connection. Without the Play services app no connection reaches it (AdapterCallback.connect).
package unnamed;

public interface ConnectedState extends ConnectionState {
}
