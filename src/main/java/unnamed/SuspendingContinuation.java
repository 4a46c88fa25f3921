/*
 * Stores the result given to resume(), sets the top bit of flags, and hands itself to its owner's
 * execute(), returning what that returns.
 */
package unnamed;

public final class SuspendingContinuation extends AbstractContinuation {
    public Object arg1;
    public Object arg2;
    public Object result;
    public int flags;
    public final SuspendHelper owner;
    
    public SuspendingContinuation(final SuspendHelper owner, final DispatchTarget delegate) {
        super(delegate);
        this.owner = owner;
    }
    
    @Override
    public final Object resume(final Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
