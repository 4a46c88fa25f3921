package unnamed;

/**
 * A continuation resumed through dispatcher. A cancellable handle made for it may be reused by
 * its next suspension: claimReusableHandle takes it over.
 */
public final class DispatchedResumable implements Resumable {

    /** Marks a reusable slot that a suspension has claimed. */
    private static final NamedSymbol CLAIMED = new NamedSymbol("REUSABLE_CLAIMED", 2);

    public final Dispatcher dispatcher;
    public final Resumable continuation;
    /** null, CLAIMED, or the handle left for reuse. */
    public Object reusableHandle;

    public DispatchedResumable(Dispatcher dispatcher, Resumable continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public ExecContext getContext() {
        return continuation.getContext();
    }

    /**
     * Claims the slot: returns the handle left in it for reuse, or null when there is none (the
     * caller then makes a new one).
     */
    public synchronized ResumeHandle claimReusableHandle() {
        Object current = reusableHandle;
        reusableHandle = CLAIMED;
        return current instanceof ResumeHandle ? (ResumeHandle) current : null;
    }
}
