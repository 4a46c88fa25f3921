package unnamed;

/**
 * Runs a producer that emits to emitter and completes dispatchTarget, in its request context.
 */
public interface ContextualRunner {

    Object run(Emitter emitter, DispatchTarget dispatchTarget);

    RequestContext getRequestContext();
}
