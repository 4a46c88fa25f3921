package unnamed;

/** A connection to the analytics service that events are sent through. */
public interface EventConnector {
}
