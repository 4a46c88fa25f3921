package unnamed;

/**
 * datatransport's network connection info, the type its encoder is registered under.
 */
public abstract class ConnectionInfo {
}
