package unnamed;

/**
 * The thread-bound values saved while a coroutine's thread-bound elements are in force, kept to
 * restore the thread afterwards.
 */
public final class ThreadBoundState {
}
