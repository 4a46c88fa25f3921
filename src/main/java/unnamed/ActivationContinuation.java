/*
 * Continuation for a suspending call in ActivationStore: invokeSuspend saves the resumed value in
 * result, sets the top bit of label and re-enters ActivationStore.invoke with itself.
 */
package unnamed;

public final class ActivationContinuation extends AbstractContinuation {
    public TaskScope scope;
    public SuspendCallback callback;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        // Re-enter the suspending call with this continuation
        return ActivationStore.invoke(null, this);
    }

    public ActivationContinuation(DispatchTarget block) {
        super(block);
    }
}
