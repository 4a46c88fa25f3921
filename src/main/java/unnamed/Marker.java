package unnamed;

/**
 * Declares nothing of its own. It only names a narrower type of MarkerBase.
 */
public interface Marker extends MarkerBase {
}
