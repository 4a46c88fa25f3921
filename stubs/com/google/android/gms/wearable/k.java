// Stand-in for the Play services wearable data layer (not served): DataMap under the obfuscated put
// names that OmcWearableIntentService calls.
package com.google.android.gms.wearable;

public class k extends DataMap {
    public void a(String key, int value) {
        putInt(key, value);
    }

    public void a(String key, long value) {
        putLong(key, value);
    }

    public void a(String key, float value) {
        putFloat(key, value);
    }

    public void a(String key, String value) {
        putString(key, value);
    }

    public void a(String key, Asset value) {
        putAsset(key, value);
    }

    public void a(String key, DataMap value) {
        putDataMap(key, value);
    }
}
