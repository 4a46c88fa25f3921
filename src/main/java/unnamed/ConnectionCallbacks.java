// Stand-in for a Google Play services internal (not served): told when a ServiceClient fails to
// connect.
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallbacks {
    void onConnectionFailed(ConnectionResult result);
}
