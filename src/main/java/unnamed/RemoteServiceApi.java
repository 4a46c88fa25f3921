// Stand-in for a Google Play services internal (not served): the binder interface that
// RemoteServiceApiProxy calls, giving the service and its version.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteServiceApi extends IInterface {
    int getVersion() throws RemoteException;

    ServiceInterface getService() throws RemoteException;
}
