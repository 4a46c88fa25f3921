// Stand-in for a Google Play services internal (not served): the state of a client connection
// while it connects. Without the Play services app no connection reaches it
// (AdapterCallback.connect).
package unnamed;

public interface ConnectingState extends ConnectionState {
}
