package unnamed;

/**
 * datatransport's origin of a log request, the type its encoder is registered under.
 */
public abstract class Origin {
}
