// Stand-in for the Play services wearable data layer (not served): PutDataMapRequest under the
// obfuscated names that OmcWearableIntentService calls (a(path) = create, a() = getDataMap,
// b = asPutDataRequest).
package com.google.android.gms.wearable;

public class s extends PutDataMapRequest {
    private s(String path) {
        super(path, new k());
    }

    public static s a(String path) {
        return new s(path);
    }

    public k a() {
        return (k) getDataMap();
    }

    public PutDataRequest b() {
        return asPutDataRequest();
    }
}
