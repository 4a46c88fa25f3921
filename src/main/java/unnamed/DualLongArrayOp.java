/*
 * Holds a target and a source long array; subclasses implement forward and inverse, each over a
 * source and a target array.
 */
package unnamed;

public abstract class DualLongArrayOp {
  public final long[] targetArray;
  public final long[] sourceArray;

  public DualLongArrayOp(long[] targetArray, long[] sourceArray) {
    this.targetArray = targetArray;
    this.sourceArray = sourceArray;
  }

  public abstract void forward(long[] source, long[] target);

  public abstract void inverse(long[] source, long[] target);
}
