// Stand-in for the Play services client's connection callbacks (Play services internals, not
// served): told when a client connects and when its connection is suspended.
package unnamed;

import android.os.Bundle;

public interface ConnectionObserver {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
