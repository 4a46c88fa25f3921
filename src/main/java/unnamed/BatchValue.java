package unnamed;

/**
 * The value class of a Batch.
 */
public final class BatchValue extends Batch {
}
