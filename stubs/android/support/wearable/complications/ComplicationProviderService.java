// Stand-in for the wearable support library (not served): a service that provides complication
// data. The watch face host is not part of this program: a ProviderUpdateRequester's request starts
// the service with ACTION_COMPLICATION_UPDATE_REQUEST, and it asks itself for an update of each
// complication id, in the first type of its manifest's SUPPORTED_TYPES.
package android.support.wearable.complications;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;

public abstract class ComplicationProviderService extends Service {
    public static final String ACTION_COMPLICATION_UPDATE_REQUEST = "android.support.wearable.complications.ACTION_COMPLICATION_UPDATE_REQUEST";
    static final String EXTRA_COMPLICATION_IDS = "complication_ids";

    public abstract void onComplicationUpdate(int complicationId, int type, ComplicationManager manager);

    public void onComplicationActivated(int complicationId, int type, ComplicationManager manager) {
    }

    public void onComplicationDeactivated(int complicationId) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_COMPLICATION_UPDATE_REQUEST.equals(intent.getAction())) {
            int type = supportedType();
            for (int id : intent.getIntArrayExtra(EXTRA_COMPLICATION_IDS)) {
                onComplicationUpdate(id, type, new ComplicationManager());
            }
        }
        return START_NOT_STICKY;
    }

    private int supportedType() {
        try {
            ServiceInfo info = getPackageManager().getServiceInfo(new ComponentName(this, getClass()), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String first = meta == null ? "" : meta.getString("android.support.wearable.complications.SUPPORTED_TYPES", "").split(",")[0].trim();
            switch (first) {
                case "RANGED_VALUE": return ComplicationData.TYPE_RANGED_VALUE;
                case "LARGE_IMAGE": return ComplicationData.TYPE_LARGE_IMAGE;
                case "SMALL_IMAGE": return ComplicationData.TYPE_SMALL_IMAGE;
                default: return ComplicationData.TYPE_LONG_TEXT;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return ComplicationData.TYPE_LONG_TEXT;
        }
    }
}
