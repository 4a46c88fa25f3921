// Stand-in for the wearable support library (not served): hands a provider's complication data to
// the watch face. The watch face (the system's complication host) is not part of this program, so
// the data is logged.
package android.support.wearable.complications;

import android.util.Log;

public class ComplicationManager {
    public void updateComplicationData(int complicationId, ComplicationData data) {
        Log.i("ComplicationManager", "complication " + complicationId + ": type " + data.getType());
    }
}
