package unnamed;

/**
 * The context a coroutine runs in: a set of elements folded over from the outside in, joined
 * with plus and looked up by key.
 */
public interface ExecContext {
    Object fold(Object initial, FoldOperation operation);

    ExecContext plus(ExecContext context);

    Object get(Object key);
}
