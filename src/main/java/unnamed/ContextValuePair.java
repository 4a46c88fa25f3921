package unnamed;

/** A context with the value that an undispatched resume was given in it. */
public final class ContextValuePair {
    public final ExecContext context;
    public final Object value;

    public ContextValuePair(ExecContext context, Object value) {
        this.context = context;
        this.value = value;
    }
}
