// Stand-in for a Google Play services internal (not served): a client bound to a service of the
// Play services app, with its connection state (1 disconnected, 2 and 3 connecting, 4 connected)
// and the callback tasks that wait on it. Without the Play services app no service binds.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;

public abstract class ServiceClient {
    public final ArrayList<ConnectionTask> callbackTasks = new ArrayList<>();
    public ConnectionCallbacks failureCallbacks;
    public ConnectionListener connectionListener;
    public int lastErrorCode;
    public long lastFailureTime;
    public IInterface currentServiceInterface;
    private final Object stateLock = new Object();
    private int state = 1;
    private IInterface service;

    public abstract String getServiceDescriptor();

    public abstract IInterface createServiceInterface(IBinder binder);

    public void setConnectionState(int state, IInterface service) {
        synchronized (stateLock) {
            this.state = state;
            this.service = service;
        }
    }

    /** Moves client to state to with service, only when it is in state from. */
    public static boolean transitionTo(ServiceClient client, int from, int to, IInterface service) {
        synchronized (client.stateLock) {
            if (client.state != from) {
                return false;
            }
            client.setConnectionState(to, service);
            return true;
        }
    }
}
