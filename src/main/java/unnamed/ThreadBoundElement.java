package unnamed;

/**
 * A context element that binds thread-local state to the threads its coroutine runs on; the
 * context folds count and find these.
 */
public interface ThreadBoundElement extends ContextElement {
}
