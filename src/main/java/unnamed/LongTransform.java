/*
 * Contract with a single method that maps one long value to another long value.
 */
package unnamed;

public interface LongTransform {
    public abstract long transform(long j);
}
