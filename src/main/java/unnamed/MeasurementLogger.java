package unnamed;

import android.util.Log;

/**
 * Stand-in for the analytics library's logger (Play services is not served): its error channel
 * writes to the local log only.
 */
public final class MeasurementLogger {
    public final Channel error = new Channel();

    public static final class Channel {
        public void log(String message) {
            Log.e("Measurement", message);
        }

        public void logWithValue(Object value, String message) {
            Log.e("Measurement", message + ": " + value);
        }
    }
}
