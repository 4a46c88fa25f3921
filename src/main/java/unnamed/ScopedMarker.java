package unnamed;

/**
 * Adds no members to FunctionMarker.
 */
public interface ScopedMarker extends FunctionMarker {
}
