// Stand-in for the analytics service connection of Play services (not served): there is no
// service to bind, so it only records whether it is connected.
package unnamed;

public final class DefaultDeviceInfo {
    public boolean connected;

    public void disconnectService() {
        connected = false;
    }
}
