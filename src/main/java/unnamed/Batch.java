package unnamed;

/**
 * datatransport's batch of log requests, the type its encoder is registered under.
 */
public abstract class Batch {
}
