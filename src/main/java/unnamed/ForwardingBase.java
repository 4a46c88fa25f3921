/*
 * Base component whose final cancel passes the host's scheduler to ComponentHost.checkInitialized
 * and then cancels it.
 */
package unnamed;

public abstract class ForwardingBase extends ScopedComponent {
    public ForwardingBase(ComponentHost host) {
        super(host);
    }

    @Override
    public final void cancel() {
        Scheduler timeout = ((ComponentHost) host).scheduler;
        ComponentHost.checkInitialized(timeout);
        timeout.cancel();
    }
}
