// Stand-in for the Play services wearable data layer (not served): a data item to publish at a path
// of the local node.
package com.google.android.gms.wearable;

public class PutDataRequest {
    final String path;
    final byte[] data;

    PutDataRequest(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }
}
