package unnamed;

import android.os.Bundle;

/**
 * Stand-in for the measurement event listener of Play services (not served): told of each event
 * logged.
 */
public interface MeasurementListener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
