package unnamed;

/**
 * One element of a coroutine context, which is also a context holding only itself.
 */
public interface ContextElement extends CollectorContext {

    /** The key this element is stored under. */
    ContextKey getKey();

    @Override
    default ContextElement get(ContextKey key) {
        return getKey() == key ? this : null;
    }

    @Override
    default Object fold(Object initial, BinaryOperation operation) {
        return operation.invoke(initial, this);
    }

    @Override
    default CollectorContext minusKey(ContextKey key) {
        return getKey() == key ? EmptyContext.INSTANCE : this;
    }
}
