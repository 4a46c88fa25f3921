// Stand-in for Play services (not served): the answer to a module install; it holds the values it is built with.
package com.google.android.gms.common.moduleinstall;

public class ModuleInstallResponse {
    public int sessionId;
    public boolean shouldUnregister;

    public ModuleInstallResponse(int sessionId, boolean shouldUnregister) {
        this.sessionId = sessionId;
        this.shouldUnregister = shouldUnregister;
    }
}
