// Stand-in for a Play services internal (not served): the newer form of an app's measurement
// event listener.
package unnamed;

import android.os.Bundle;

public interface ModernHandler {
    void onEvent(long timestamp, Bundle params, String origin, String name);
}
