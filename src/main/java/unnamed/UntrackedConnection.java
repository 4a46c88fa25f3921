package unnamed;

/**
 * Marks a service connection that the binding helper does not track, so it is unbound directly.
 */
public interface UntrackedConnection {
}
