package unnamed;

/**
 * The value class of a ConnectionInfo.
 */
public final class ConnectionInfoValue extends ConnectionInfo {
}
