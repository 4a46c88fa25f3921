package unnamed;

/**
 * datatransport's client info, the type its encoders are registered under.
 */
public abstract class ClientInfo {
}
