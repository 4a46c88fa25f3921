// Stand-in for the Play services wearable data layer (not served): messages through a
// GoogleApiClient; a is the obfuscated name of sendMessage that OmcWearableIntentService calls.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public class MessageApi {
    public PendingResult<Integer> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        return a(client, nodeId, path, data);
    }

    public PendingResult<Integer> a(com.google.android.gms.common.api.p client, String nodeId, String path, byte[] data) {
        return new PendingResult<>(DataLayer.get(client).send(nodeId, path, data));
    }
}
