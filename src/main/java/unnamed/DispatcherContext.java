package unnamed;

/** The coroutine context that a scope's work is dispatched in (its dispatcher and elements). */
public interface DispatcherContext extends ExecContext {
}
