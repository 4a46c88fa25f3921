package unnamed;

/** A releasable task and the lock under which it is released (DispatchRunnable kind 26). */
public final class LockHolder {
    public final Object lock = new Object();
    public Releasable task;
}
