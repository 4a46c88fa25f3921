// Stand-in for the analytics service's worker guard (Play services internals, not served): it holds
// the executor the analytics work is submitted to. The stand-in runs that work on whatever thread
// submits it, so check() has no worker thread to insist on and passes.
package unnamed;

public final class ThreadGuard {
    /** The Dispatcher that analytics tasks are submitted to. */
    public Object executor;

    public static void check() {
    }
}
