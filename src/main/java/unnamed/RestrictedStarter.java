package unnamed;

/**
 * Starts block with receiver for a completion whose context is empty. The first resume runs the
 * block (its result, or the suspension marker, is returned); the second receives its result.
 */
public final class RestrictedStarter implements Resumable {
    public final Resumable completion;
    public final SuspendBlock block;
    public final Object receiver;
    public int label;

    public RestrictedStarter(Resumable completion, SuspendBlock block, Object receiver) {
        this.completion = completion;
        this.block = block;
        this.receiver = receiver;
    }

    public ExecContext getContext() {
        return completion.getContext();
    }

    public Object invokeSuspend(Object result) {
        if (label == 0) {
            label = 1;
            // A failed first resume rethrows its failure instead of running the block.
            if (result instanceof RuntimeException) {
                throw (RuntimeException) result;
            }
            if (result instanceof Error) {
                throw (Error) result;
            }
            return block.invoke(receiver, this);
        }
        if (label == 1) {
            label = 2;
            return result;
        }
        throw new IllegalStateException("This coroutine had already completed");
    }
}
