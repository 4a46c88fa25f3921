/*
 * Continuation that stores the result it is resumed with, sets the highest bit of state while
 * keeping the lower bits, and then calls owner.call again with itself.
 */
package unnamed;

public final class SuspendResumer extends AbstractContinuation {
    public Object spilledValue;
    public Object result;
    public int state;
    public final CoroutineOwner owner;

    public SuspendResumer(CoroutineOwner owner, DispatchTarget completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.owner.call(null, this);
    }
}
