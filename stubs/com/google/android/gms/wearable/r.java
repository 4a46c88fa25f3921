// Stand-in for the Play services wearable data layer (not served): the local node, under the
// obfuscated name that OmcWearableIntentService casts to (a = getNode).
package com.google.android.gms.wearable;

public class r {
    private final Node node;

    r(Node node) {
        this.node = node;
    }

    public Node a() {
        return node;
    }
}
