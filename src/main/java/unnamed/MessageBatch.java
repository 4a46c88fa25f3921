package unnamed;

/**
 * The player's analytics event time: what an analytics listener gets with each event.
 */
public final class MessageBatch {
}
