package unnamed;

/**
 * Follows a bottom sheet while it settles (SplashRunnable kind 4): pending while a check is
 * posted, state the state it settles into; behavior is the sheet's behaviour.
 */
public final class SheetCallbackHolder {
    public Object behavior;
    public boolean pending;
    public int state;

    public SheetCallbackHolder(Object behavior) {
        this.behavior = behavior;
    }

    /** Checks again on the next frame whether the sheet has settled into the state. */
    public void dispatchSettle(int state) {
        this.state = state;
        if (!pending) {
            pending = true;
            SplashRunnable check = new SplashRunnable(4, this);
            new android.os.Handler(android.os.Looper.getMainLooper()).post(check);
        }
    }
}
