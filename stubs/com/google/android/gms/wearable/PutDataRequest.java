// Stand-in for the Play services wearable data layer (not served): a data item to publish at a path
// of the local node.
package com.google.android.gms.wearable;

public class PutDataRequest {
    final String path;
    byte[] data;

    PutDataRequest(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public static PutDataRequest create(String path) {
        return new PutDataRequest(path, null);
    }

    public PutDataRequest setData(byte[] data) {
        this.data = data;
        return this;
    }
}
