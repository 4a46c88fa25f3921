// Stand-in for a Firebase transport internal (not served): told whether an event was scheduled;
// kind picks the role of the renamed helper. A failure is logged.
package unnamed;

import android.util.Log;

public final class IndexedCallback {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    public void onSchedule(Exception error) {
        if (error != null) {
            Log.e("EventGDTLogger", "Error logging event", error);
        }
    }
}
