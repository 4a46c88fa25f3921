// Stand-in for the Play services wearable data layer (not served): a published item, its uri
// (wear://<node>/<path>) and payload bytes.
package com.google.android.gms.wearable;

import android.net.Uri;

public interface DataItem {
    Uri getUri();

    byte[] getData();
}
