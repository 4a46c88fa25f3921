package unnamed;

/**
 * Starts block with receiver for a completion whose context is not empty; like RestrictedStarter,
 * but it runs in the given context. The first resume runs the block (its result, or the suspension
 * marker, is returned); the second receives its result.
 */
public final class ContextStarter implements Resumable {
    public final Resumable completion;
    public final ExecContext context;
    public final SuspendBlock block;
    public final Object receiver;
    public int label;

    public ContextStarter(Resumable completion, ExecContext context, SuspendBlock block, Object receiver) {
        this.completion = completion;
        this.context = context;
        this.block = block;
        this.receiver = receiver;
    }

    public ExecContext getContext() {
        return context;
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
