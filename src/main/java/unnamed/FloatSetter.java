/*
 * Callback that applies a float force to a point given as a float array.
 */
package unnamed;

public interface FloatSetter {
    void apply(float[] point, float force);
}
