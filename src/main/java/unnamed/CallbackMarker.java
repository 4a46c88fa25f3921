/*
 * Marker interface that adds no methods to FunctionMarker, only a distinct type.
 */
package unnamed;

public interface CallbackMarker extends FunctionMarker {
}
