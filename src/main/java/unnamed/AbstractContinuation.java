package unnamed;

/**
 * A suspended function's frame: resuming it (dispatch) runs the function's body once more with
 * the result it waited for, and a body that does not suspend again hands its own result on to
 * completion, the frame of its caller. Each frame gives its body under one of the names
 * invokeSuspend, resume or resumeWith.
 */
public abstract class AbstractContinuation implements DispatchTarget {

    /** What a body returns when it has suspended again and will be resumed later. */
    public static final NamedSymbol SUSPENDED = new NamedSymbol("COROUTINE_SUSPENDED", 0);

    public final DispatchTarget completion;

    public AbstractContinuation(DispatchTarget completion) {
        this.completion = completion;
    }

    public Object invokeSuspend(Object result) {
        return resume(result);
    }

    public Object resume(Object result) {
        return resumeWith(result);
    }

    public Object resumeWith(Object result) {
        throw new IllegalStateException("This frame has no body");
    }

    @Override
    public void dispatch(Object result) {
        Object outcome = invokeSuspend(result);
        if (outcome != SUSPENDED && completion != null) {
            completion.dispatch(outcome);
        }
    }

    @Override
    public CollectorContext getContext() {
        return completion.getContext();
    }
}
