package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears OmcServiceLowMemory while the reader shows: memory held for later use is given back.
 */
public final class LowMemoryReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        System.gc();
    }
}
