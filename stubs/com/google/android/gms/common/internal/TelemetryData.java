// Stand-in for Play services (not served): a batch of recorded calls, kept locally; it holds the values it is built with.
package com.google.android.gms.common.internal;

import java.util.List;

public class TelemetryData {
    public List invocations;
    public int version;

    public TelemetryData(List invocations, int version) {
        this.invocations = invocations;
        this.version = version;
    }
}
