package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import androidx.annotation.RequiresApi;

/**
 * Refines a 4G report (5) from API 31 on: a display override of NR non-standalone (3, 4) or NR
 * advanced (5) reports 5G non-standalone (10) instead.
 */
@RequiresApi(31)
public final class TelephonyCallbackImpl extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkTypeTracker tracker;

    public TelephonyCallbackImpl(NetworkTypeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int override = displayInfo.getOverrideNetworkType();
        boolean nrNonStandalone = override == 3 || override == 4 || override == 5;
        NetworkTypeTracker.updateNetworkType(tracker, nrNonStandalone ? 10 : 5);
    }
}
