package unnamed;

/**
 * The payload of an event delivered to an {@link EventCallback}.
 */
public interface EventPayload {
}
