package unnamed;

/**
 * The context with no elements.
 */
public final class EmptyContext implements CollectorContext {

    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public ContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public Object fold(Object initial, BinaryOperation operation) {
        return initial;
    }

    @Override
    public CollectorContext plus(CollectorContext context) {
        return context;
    }

    @Override
    public CollectorContext minusKey(ContextKey key) {
        return this;
    }

    @Override
    public String toString() {
        return "EmptyContext";
    }
}
