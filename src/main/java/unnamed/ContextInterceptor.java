package unnamed;

/**
 * The context element that intercepts continuations (a dispatcher). Contexts keep it outermost,
 * so it is found first.
 */
public interface ContextInterceptor extends ContextElement {
}
