package unnamed;

/**
 * A context of two or more elements: element joined to the rest of the context, left. An element
 * in element hides one of left stored under the same key.
 */
public final class CombinedContext implements CollectorContext {

    public final ContextElement element;
    public final CollectorContext left;

    public CombinedContext(ContextElement element, CollectorContext left) {
        this.element = element;
        this.left = left;
    }

    @Override
    public ContextElement get(ContextKey key) {
        CombinedContext current = this;
        while (true) {
            ContextElement found = current.element.get(key);
            if (found != null) {
                return found;
            }
            CollectorContext next = current.left;
            if (!(next instanceof CombinedContext)) {
                return next.get(key);
            }
            current = (CombinedContext) next;
        }
    }

    @Override
    public Object fold(Object initial, BinaryOperation operation) {
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CollectorContext minusKey(ContextKey key) {
        if (element.get(key) != null) {
            return left;
        }
        CollectorContext newLeft = left.minusKey(key);
        if (newLeft == left) {
            return this;
        }
        return newLeft == EmptyContext.INSTANCE ? element : new CombinedContext(element, newLeft);
    }

    @Override
    public String toString() {
        return "[" + fold("", FoldOperation.JOIN_STRINGS) + "]";
    }
}
