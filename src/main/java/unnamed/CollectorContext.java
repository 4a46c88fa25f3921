package unnamed;

/**
 * A coroutine context: an indexed set of elements, each stored under its own key. A single
 * element is a context of one; EmptyContext holds none; CombinedContext joins an element to the
 * rest.
 */
public interface CollectorContext extends DispatchContext {

    /** Folds the elements from the outermost left context inwards, starting with initial. */
    Object fold(Object initial, BinaryOperation operation);

    /** This context without the element stored under key. */
    CollectorContext minusKey(ContextKey key);

    /**
     * This context with the elements of context added; an element of context replaces one of this
     * context stored under the same key, and an interceptor always stays outermost.
     */
    default CollectorContext plus(CollectorContext context) {
        if (context == EmptyContext.INSTANCE) {
            return this;
        }
        return (CollectorContext) context.fold(this, FoldOperation.MERGE_CONTEXT);
    }
}
