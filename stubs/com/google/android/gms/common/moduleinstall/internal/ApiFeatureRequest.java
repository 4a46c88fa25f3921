// Stand-in for Play services (not served): a request for module features; it holds the values it is built with.
package com.google.android.gms.common.moduleinstall.internal;

import java.util.List;

public class ApiFeatureRequest {
    public List features;
    public boolean urgent;
    public String sessionId;
    public String callingPackage;

    public ApiFeatureRequest(List features, boolean urgent, String sessionId, String callingPackage) {
        this.features = features;
        this.urgent = urgent;
        this.sessionId = sessionId;
        this.callingPackage = callingPackage;
    }
}
