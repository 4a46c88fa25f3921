// Stand-in for Google Analytics (not served): a tracker that records views and errors in the local
// log and sends nothing.
package unnamed;

import android.util.Log;

public final class Tracker {
    public static void trackView() {
        Log.i("Tracker", "view");
    }

    public void reportError(Throwable error, String message) {
        Log.w("Tracker", message, error);
    }
}
