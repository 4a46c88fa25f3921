package unnamed;

/**
 * The type of datatransport's client health metrics store.
 */
public interface MetricsStore {
}
