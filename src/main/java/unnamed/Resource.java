package unnamed;

/**
 * Marker interface that extends FunctionMarker and adds no members of its own.
 */
public interface Resource extends FunctionMarker {}
