/*
 * Singleton context element that serves as its own key, so looking up or removing by INSTANCE
 * matches INSTANCE itself. fold applies the operation once to the initial value and this element,
 * while get, minusKey and plus defer to ReceiverCompat.
 */
package unnamed;

public final class SelfKeyedElement implements ContextElement, ContextKey {

    public static final SelfKeyedElement INSTANCE = new SelfKeyedElement();

    @Override
    public final Object fold(Object initial, BinaryOperation operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return ReceiverCompat.get(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final CollectorContext minusKey(ContextKey key) {
        return ReceiverCompat.minusKey(this, key);
    }

    @Override
    public final CollectorContext plus(CollectorContext context) {
        return ReceiverCompat.plus(this, context);
    }
}
