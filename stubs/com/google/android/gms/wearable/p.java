// Stand-in for the Play services wearable data layer (not served): Node under the obfuscated name
// that OmcWearableIntentService uses (a = getId).
package com.google.android.gms.wearable;

public interface p {
    String a();
}
