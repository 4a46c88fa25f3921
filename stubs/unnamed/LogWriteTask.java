// Stand-in for a Firebase Crashlytics internal (not served): writes one breadcrumb, stamped with its
// time since the core started, to the controller's log in memory.
package unnamed;

public final class LogWriteTask implements Runnable {
    public final CrashlyticsController controller;
    public final long timestamp;
    public final String message;

    public LogWriteTask(CrashlyticsController controller, long timestamp, String message) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (controller.breadcrumbs) {
            controller.breadcrumbs.add(timestamp + " " + message);
        }
    }
}
