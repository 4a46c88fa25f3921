// Stand-in for Firebase Analytics' event and ad-exposure recorder (not served): it keeps what it is
// told in memory, one line per event, and sends nothing.
package unnamed;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdExposureTracker {
    public final List<String> events = new ArrayList<>();
    private final Map<String, Long> exposureStarts = new HashMap<>();

    public synchronized void beginAdUnitExposure(String adUnitId, long elapsedMillis) {
        exposureStarts.put(adUnitId, elapsedMillis);
    }

    /** Records how long the ad unit was exposed; an end without a begin records nothing. */
    public synchronized void endAdUnitExposure(String adUnitId, long elapsedMillis) {
        Long start = exposureStarts.remove(adUnitId);
        if (start != null) {
            events.add("exposure " + adUnitId + " " + (elapsedMillis - start) + "ms");
        }
    }

    public synchronized void logEvent(String origin, String name, Bundle params, boolean internal,
            boolean realtime, long timestampMillis) {
        events.add(origin + " " + name + " " + params + " at " + timestampMillis);
    }
}
