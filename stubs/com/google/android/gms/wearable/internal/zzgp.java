// Stand-in for the Play services wearable data layer (not served): the message event that the data
// layer (DataLayer) hands to listeners, under the internal name that OmcServiceConnection keeps a
// pending one as.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.wearable.MessageEvent;

public final class zzgp implements MessageEvent {
    private final int requestId;
    private final String path;
    private final byte[] data;
    private final String sourceNodeId;

    public zzgp(int requestId, String path, byte[] data, String sourceNodeId) {
        this.requestId = requestId;
        this.path = path;
        this.data = data;
        this.sourceNodeId = sourceNodeId;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public String getSourceNodeId() {
        return sourceNodeId;
    }

    @Override
    public int getRequestId() {
        return requestId;
    }
}
