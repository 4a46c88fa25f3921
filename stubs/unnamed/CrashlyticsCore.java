// Stand-in for a Firebase Crashlytics internal (not served): the crash reporter core, which knows
// when it started and holds its controller. It records locally and sends nothing.
package unnamed;

public final class CrashlyticsCore {
    public final long startTime = System.currentTimeMillis();
    public final CrashlyticsController controller = new CrashlyticsController();
}
