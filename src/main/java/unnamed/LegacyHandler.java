// Stand-in for a Play services internal (not served): the older form of an app's measurement
// event listener.
package unnamed;

import android.os.Bundle;

public interface LegacyHandler {
    void onEvent(long timestamp, Bundle params, String origin, String name);
}
