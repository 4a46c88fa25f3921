// Stand-in for Play services analytics (not served): the install-campaign receiver. Campaigns are
// tracked nowhere here, so a broadcast is only logged.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    /** Whether the receiver is registered and enabled, once checked (null before). */
    public static Boolean a;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("CampaignTrackingReceiver", "campaign " + intent.getStringExtra("referrer"));
    }
}
