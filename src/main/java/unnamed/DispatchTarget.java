/*
 * Declares a target that receives dispatched events and exposes its collector context.
 */
package unnamed;

public interface DispatchTarget {
    public void dispatch(final Object collectEvent);

    CollectorContext getContext();

}
