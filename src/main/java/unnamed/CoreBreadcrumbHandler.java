// Stand-in for the crash reporter's analytics breadcrumb receiver (Firebase internals, not served):
// analytics events handed to it become breadcrumbs of its core's local log.
package unnamed;

public final class CoreBreadcrumbHandler {
    public final CrashlyticsCore core;

    public CoreBreadcrumbHandler(CrashlyticsCore core) {
        this.core = core;
    }
}
