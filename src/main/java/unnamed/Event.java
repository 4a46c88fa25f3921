package unnamed;

/**
 * datatransport's log event, the type its encoder is registered under.
 */
public abstract class Event {
}
