// Stand-in for Firebase Analytics' event, ad-exposure and activity lifecycle recorder (not served):
// it keeps what it is told in memory, one line per event, and sends nothing.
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

    public void onActivityStarted(ActivityWrapper activity, long elapsedMillis) {
        logActivity("started", activity, elapsedMillis);
    }

    public void onActivityResumed(ActivityWrapper activity, long elapsedMillis) {
        logActivity("resumed", activity, elapsedMillis);
    }

    public void onActivityPaused(ActivityWrapper activity, long elapsedMillis) {
        logActivity("paused", activity, elapsedMillis);
    }

    public void onActivityStopped(ActivityWrapper activity, long elapsedMillis) {
        logActivity("stopped", activity, elapsedMillis);
    }

    public void onActivityDestroyed(ActivityWrapper activity, long elapsedMillis) {
        logActivity("destroyed", activity, elapsedMillis);
    }

    private synchronized void logActivity(String change, ActivityWrapper activity, long elapsedMillis) {
        events.add("activity " + activity.wrapped.getClass().getName() + " " + change + " at " + elapsedMillis);
    }
}
