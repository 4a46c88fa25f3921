package unnamed;

/**
 * The value class of an EventContext.
 */
public final class EventContextValue extends EventContext {
}
