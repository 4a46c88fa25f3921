// Stand-in for Play services (not served): whether optional modules are installed; it holds the values it is built with.
package com.google.android.gms.common.moduleinstall;

public class ModuleAvailabilityResponse {
    public boolean available;
    public int status;

    public ModuleAvailabilityResponse(boolean available, int status) {
        this.available = available;
        this.status = status;
    }
}
