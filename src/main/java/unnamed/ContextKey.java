package unnamed;

/**
 * The key a coroutine context element is stored and looked up under (ContextElement.getKey).
 */
public interface ContextKey {
}
