/*
 * Completion handler that forwards a failure: invoke casts its argument to Throwable, passes it to
 * resumeWithException and returns JobKeys.INSTANCE. Kind 0 hands the cause to a ThrowableConsumer;
 * any other kind ignores it and resumes the continuation from the job's current state.
 */
package unnamed;

public final class ResumeOnCancel extends CompletionNode {
    public final int kind;
    public final Object delegate;

    public ResumeOnCancel(int kind, Object delegate) {
        super();
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                resumeWithException((Throwable) value);
                return JobKeys.INSTANCE;
            default:
                resumeWithException((Throwable) value);
                return JobKeys.INSTANCE;
        }
    }

    @Override
    public final void resumeWithException(Throwable cause) {
        switch (kind) {
            case 0:
                ((ThrowableConsumer) delegate).accept(cause);
                return;
            default:
                Object state = getJob().getState();
                // An exceptional state resumes with a failure carrying its own cause; any other
                // state is unboxed and resumed as a value.
                if (state instanceof CompletedExceptionally) {
                    ((ContinuationHandle) delegate).resumeWith(ActivationStore.createFailure(((CompletedExceptionally) state).cause));
                } else {
                    ((ContinuationHandle) delegate).resumeWith(ReceiverCompat.unboxState(state));
                }
        }
    }
}
