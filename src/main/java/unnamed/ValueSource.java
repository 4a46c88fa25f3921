/*
 * Functional interface that supplies one Object on demand; BackCallbackHelper calls it when back
 * is invoked.
 */
package unnamed;

public interface ValueSource extends FunctionMarker {
    Object getValue();
}
