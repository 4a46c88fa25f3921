package unnamed;

/**
 * A job posted to a scope's worker; kind picks what it runs. Kind 3 carries a DownloadProgressTask
 * (only DownloadProgressTask's default mode posts one, and no caller builds a task in that mode);
 * what that kind hands on is not known from the callers, so running it does nothing.
 */
public final class ScopeAction implements Runnable {
    public final int kind;
    public final Object target;

    public ScopeAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
