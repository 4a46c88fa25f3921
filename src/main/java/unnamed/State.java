package unnamed;

/** A thread waiting on a future, linked to the next waiter of the stack. */
public final class State {
    public volatile Thread thread;
    public volatile State next;

    public State() {
        thread = Thread.currentThread();
    }
}
