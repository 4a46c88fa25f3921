/*
 * Continuation that stores the resumed result, sets the top bit of label, and re-enters
 * owner.collect with itself so the suspended collect can resume.
 */
package unnamed;

public final class SuspendContinuation extends AbstractContinuation {
    public final FlowSource owner;

    public Object result;
    public int label;

    public SuspendContinuation(FlowSource owner, DispatchTarget completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
