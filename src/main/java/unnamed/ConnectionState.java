// Stand-in for a Google Play services internal (not served): a state of a client connection
// (ConnectionManager.state), to which the manager forwards each call and callback.
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionState {
    void begin();

    PendingApiCall enqueue(PendingApiCall call);

    PendingApiCall execute(PendingApiCall call);

    void connect();

    /** True when the disconnect took effect. */
    boolean disconnect();

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);

    void onConnectionResult(ConnectionResult result, AccountInfo api, boolean optional);
}
