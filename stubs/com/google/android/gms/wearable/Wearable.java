// Stand-in for the Play services wearable data layer (not served): the entry point to the
// in-process data layer (DataLayer) that joins the phone part and the watch part of the program.
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class Wearable {
    public static final Api API = new Api("Wearable.API");
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final CapabilityApi CapabilityApi = new CapabilityApi();
    public static final NodeApi NodeApi = new NodeApi();

    private Wearable() {
    }

    public static DataClient getDataClient(Context context) {
        return new DataClient(DataLayer.get(context), DataLayer.nodeOf(context));
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient(DataLayer.get(context), DataLayer.nodeOf(context));
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return new CapabilityClient(DataLayer.get(context), DataLayer.nodeOf(context));
    }
}
