package unnamed;

/**
 * datatransport's context of a log event, the type its encoder is registered under.
 */
public abstract class EventContext {
}
