package unnamed;

/**
 * The type of datatransport's event store: where events wait until they are sent.
 */
public interface EventRepository {
}
