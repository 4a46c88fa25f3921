// Stand-in for the Play services wearable data layer (not served): a device of the network, here
// the phone node or the watch node of this one process.
package com.google.android.gms.wearable;

public interface Node extends p {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
