package unnamed;

/**
 * A cancellable resumption of delegate. resumeMode 1 is cancellable, 2 cancellable and reusable:
 * a reusable handle claimed again is reset to active unless it already completed with a result.
 */
public final class ResumeHandle {
    public final int resumeMode;
    public final Resumable delegate;
    /** null while active; the result once resumed. */
    public Object state;

    public ResumeHandle(int resumeMode, Resumable delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
    }

    public boolean isReusable() {
        return resumeMode == 2 && state == null;
    }
}
