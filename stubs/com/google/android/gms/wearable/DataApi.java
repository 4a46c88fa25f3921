// Stand-in for the Play services wearable data layer (not served): data items through a
// GoogleApiClient; the a methods are the obfuscated names (putDataItem, deleteDataItems) that
// OmcWearableIntentService calls.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public class DataApi {
    public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client) {
        return new PendingResult<>(new DataItemBuffer(DataLayer.get(client).items(null)));
    }

    public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client, Uri uri) {
        return new PendingResult<>(new DataItemBuffer(DataLayer.get(client).items(uri)));
    }

    public PendingResult<f> a(com.google.android.gms.common.api.p client, PutDataRequest request) {
        return new PendingResult<>(new f(DataLayer.get(client).put(DataLayer.nodeOf(client), request)));
    }

    public PendingResult<g> a(com.google.android.gms.common.api.p client, Uri uri) {
        return new PendingResult<>(new g(DataLayer.get(client).delete(uri)));
    }
}
