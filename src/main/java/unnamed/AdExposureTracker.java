// Stand-in for the measurement SDK's event and ad-exposure recorder (ads/analytics internals, not
// served): it keeps what it is told in a local list and the log, and sends nothing.
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AdExposureTracker {
    /** What was recorded, oldest first. */
    public final List<String> records = new ArrayList<>();

    private void record(String text) {
        synchronized (records) {
            records.add(text);
        }
        Log.d("Measurement", text);
    }

    public void beginAdUnitExposure(String adUnitId, long elapsedRealtime) {
        record("begin exposure " + adUnitId + " at " + elapsedRealtime);
    }

    public void endAdUnitExposure(String adUnitId, long elapsedRealtime) {
        record("end exposure " + adUnitId + " at " + elapsedRealtime);
    }

    public void logEvent(String origin, String name, Bundle params, boolean internal, boolean realtime, long timestamp) {
        record("event " + origin + "/" + name + " " + params + (internal ? " internal" : "") + (realtime ? " realtime" : "") + " at " + timestamp);
    }
}
