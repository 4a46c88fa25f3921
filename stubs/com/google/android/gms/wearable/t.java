// Stand-in for the Play services wearable data layer (not served): Wearable under the obfuscated
// names that OmcWearableIntentService uses (l = API, a = DataApi, b = CapabilityApi, c = MessageApi,
// d = NodeApi).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class t {
    public static final Api l = Wearable.API;
    public static final DataApi a = Wearable.DataApi;
    public static final CapabilityApi b = Wearable.CapabilityApi;
    public static final MessageApi c = Wearable.MessageApi;
    public static final NodeApi d = Wearable.NodeApi;

    private t() {
    }
}
