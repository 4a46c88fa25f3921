/*
 * Holds one shared EmptyMarker, created once when the class loads.
 */
package unnamed;

public abstract class SharedEmptyHolder {
    public static final EmptyMarker EMPTY = new EmptyMarker();
}
