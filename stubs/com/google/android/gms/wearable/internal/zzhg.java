// Stand-in for the Play services wearable data layer (not served): a node of the data layer under
// the internal name that ImportTask and WearableResult use (field a is its id).
package com.google.android.gms.wearable.internal;

import com.google.android.gms.wearable.Node;

public final class zzhg implements Node {
    public final String a;
    private final String displayName;

    public zzhg(String id, String displayName) {
        this.a = id;
        this.displayName = displayName;
    }

    @Override
    public String getId() {
        return a;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean isNearby() {
        return true;
    }

    @Override
    public String a() {
        return a;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Node && ((Node) o).getId().equals(a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
