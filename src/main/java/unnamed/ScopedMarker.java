package unnamed;

/**
 * Adds no members to Callback3.
 */
public interface ScopedMarker extends Callback3 {
}
