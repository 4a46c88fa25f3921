/*
 * Single-method contract mapping a value to a result for a given DispatchTarget.
 */
package unnamed;

public interface ValueTransform {
    Object transform(Object value, DispatchTarget target);
}
