// Stand-in for the Play services wearable data layer (not served): a data item read as a DataMap.
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataMapItem {
    private final Uri uri;
    private final DataMap dataMap;

    private DataMapItem(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        // a deleted item has no payload left
        byte[] data = item.getData();
        return new DataMapItem(item.getUri(), data == null ? new DataMap() : DataMap.fromByteArray(data));
    }

    public Uri getUri() {
        return uri;
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
