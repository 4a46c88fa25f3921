// Stand-in for a Firebase Crashlytics internal (not served): the receiver of analytics breadcrumbs,
// which hands them to the crash reporter core, under the renamed internal name ObjectAdapter uses.
package unnamed;

public final class CoreBreadcrumbHandler {
    public final CrashlyticsCore core;

    public CoreBreadcrumbHandler(CrashlyticsCore core) {
        this.core = core;
    }
}
