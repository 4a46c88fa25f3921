// Stand-in for the Play services wearable data layer (not served): builds a PutDataRequest whose
// payload is a DataMap.
package com.google.android.gms.wearable;

public class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap;

    PutDataMapRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path, new DataMap());
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(path, dataMap.toByteArray());
    }
}
