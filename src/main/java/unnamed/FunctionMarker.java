package unnamed;

/** The marker that function-like and value-source types share; it adds no members. */
public interface FunctionMarker {
}
