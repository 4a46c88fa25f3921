package unnamed;

/** A call that a dispatcher has in flight. */
public class PendingCall {
}
