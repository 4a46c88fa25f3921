package unnamed;

/**
 * datatransport's extras of a log event, the type its encoder is registered under.
 */
public abstract class Extras {
}
