// Stand-in for a Google Play services internal (not served): the callbacks of a client
// connection, under the renamed name that ConnectionManager holds and ConnectionResultListener
// extends.
package unnamed;

import android.os.Bundle;

public interface ConnectionObserver {
    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);
}
