// Stand-in for the Play services wearable data layer (not served): a message sent to this node.
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();

    byte[] getData();

    String getSourceNodeId();

    int getRequestId();
}
