package unnamed;

import android.os.Bundle;

/** Hears app events that may also be logged to analytics. */
public interface AnalyticsEventListener {
    void maybeLogAppEvent(Bundle params);
}
