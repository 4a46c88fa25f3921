package unnamed;

/**
 * A clock of the event store (wall time, or time since boot).
 */
public interface TimeClock {
    long getTime();
}
