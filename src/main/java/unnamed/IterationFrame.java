/*
 * Stores resumption state for a suspended IterationTasks.iterate call: saved locals, the outcome
 * delivered on resume, and a label.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class IterationFrame extends SuspendFrame
{
    public Serializable result;
    public Iterator iterator;
    public Object value;
    public int label;

    @Override
    public final Object invokeSuspend(Object outcome)
    {
        this.value = outcome;
        // mark the frame as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters iterate with null for the first two arguments, leaving this frame to carry the
        // saved state.
        return IterationTasks.iterate(null, null, this);
    }

    public IterationFrame(DispatchTarget target)
    {
        super(target);
    }
}
