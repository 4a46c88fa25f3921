package unnamed;

/**
 * The completion of a block started undispatched in another context: threadStateRef holds, per
 * thread, the (context, value) pair to restore when it resumes.
 */
public final class UndispatchedCompletion implements StackFrame {
    public final ExecContext context;
    public final Resumable uCont;
    public final ThreadLocal threadStateRef = new ThreadLocal();

    public UndispatchedCompletion(ExecContext context, Resumable uCont) {
        this.context = context;
        this.uCont = uCont;
    }

    public ExecContext getContext() {
        return context;
    }

    @Override
    public StackFrame getCallerFrame() {
        return uCont instanceof StackFrame ? (StackFrame) uCont : null;
    }
}
