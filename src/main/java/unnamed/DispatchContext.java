package unnamed;

/**
 * The context a dispatcher is handed with each task it runs. Every CollectorContext is one.
 */
public interface DispatchContext extends TaskContext {
}
