package unnamed;

/**
 * A coroutine context as a task sees it: its elements are looked up by key. Every
 * CollectorContext is one.
 */
public interface TaskContext {
    /** The element stored under key, or null when the context holds none. */
    ContextElement get(ContextKey key);
}
