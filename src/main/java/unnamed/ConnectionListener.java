// Stand-in for a Google Play services internal (not served): told when a ServiceClient connects.
package unnamed;

public interface ConnectionListener {
    void onConnected();
}
