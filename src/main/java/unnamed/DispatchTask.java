package unnamed;

/**
 * Work that runs on its owner's worker thread. A request from the main thread is passed to the
 * worker; on the worker it dispatches only while pendingTime is set, and clears it, so several
 * requests fold into one dispatch.
 */
public abstract class DispatchTask {

    /** What owns the task: its guard holds the worker the task runs on. */
    public static class Owner {
        public ThreadGuard guard;
    }

    public final Owner owner;
    /** When the pending request was made; 0 when none is pending. */
    public volatile long pendingTime;

    public DispatchTask(Owner owner) {
        this.owner = owner;
    }

    /** The work itself. */
    public abstract void dispatch();
}
