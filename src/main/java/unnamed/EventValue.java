package unnamed;

/**
 * The value class of an Event.
 */
public final class EventValue extends Event {
}
