// Stand-in for the Play services wearable data layer (not served): a binary blob (a cover image)
// carried inside a DataMap; DataClient.getFdForAsset reads it back.
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class Asset {
    final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    /** Only inline data is kept: no digest, file or uri is needed within one process. */
    public Asset(byte[] data, String digest, ParcelFileDescriptor fd, Uri uri) {
        this(data);
    }

    public static Asset createFromBytes(byte[] data) {
        return new Asset(data);
    }

    /** createFromBytes under the obfuscated name that OmcWearableIntentService calls. */
    public static Asset a(byte[] data) {
        return createFromBytes(data);
    }
}
