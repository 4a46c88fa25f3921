// Stand-in for a Firebase sessions internal (not served): one app-quality session event.
package unnamed;

public final class SessionEvent {
}
