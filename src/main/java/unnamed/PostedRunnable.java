package unnamed;

/**
 * Runs a posted Callback on the handler's thread (kind 21, MediaDatabase.postCallback).
 */
public final class PostedRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Callback callback;

    public PostedRunnable(Object owner, int kind, Callback callback) {
        this.owner = owner;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.invoke();
    }
}
