package unnamed;

/**
 * The type of datatransport's backend registry: the backends events are sent through.
 */
public interface BackendSource {
}
