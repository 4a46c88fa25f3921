// Stand-in for the crash reporter's core (Firebase internals, not served): when it started, and
// the controller that writes its records. Nothing is sent anywhere.
package unnamed;

public final class CrashlyticsCore {
    public final long startTime = System.currentTimeMillis();
    public final CrashlyticsController controller = new CrashlyticsController();
}
