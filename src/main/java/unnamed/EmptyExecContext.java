package unnamed;

/** The context with no elements: folds give the initial value and plus gives the other context. */
public final class EmptyExecContext implements ExecContext {
    public static final EmptyExecContext INSTANCE = new EmptyExecContext();

    public Object fold(Object initial, FoldOperation operation) {
        return initial;
    }

    public ExecContext plus(ExecContext context) {
        return context;
    }

    public Object get(Object key) {
        return null;
    }

    public String toString() {
        return "EmptyExecContext";
    }
}
