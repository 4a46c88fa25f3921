// Stand-in for the Play services wearable data layer (not served): the capabilities that the nodes
// of the in-process data layer (DataLayer) advertise.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CapabilityClient {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;

    public interface OnCapabilityChangedListener {
        void onCapabilityChanged(CapabilityInfo capabilityInfo);
    }

    private final DataLayer layer;
    private final String node;

    CapabilityClient(DataLayer layer, String node) {
        this.layer = layer;
        this.node = node;
    }

    public Task<CapabilityInfo> getCapability(String name, int filter) {
        return Tasks.forResult(layer.capability(name, filter == FILTER_REACHABLE));
    }

    public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) {
        layer.addListener(listener, node, capability, OnCapabilityChangedListener.class);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnCapabilityChangedListener listener) {
        return Tasks.forResult(layer.removeListener(listener, OnCapabilityChangedListener.class));
    }
}
