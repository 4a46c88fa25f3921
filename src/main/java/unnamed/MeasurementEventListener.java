// Stand-in for a Play services internal (not served): the measurement event listener that a
// binder stub forwards events to. Nothing here sends anything.
package unnamed;

import android.os.Bundle;

public interface MeasurementEventListener {
    void onEvent(long timestamp, Bundle params, String origin, String name);

    int identityHash();
}
