package unnamed;

/**
 * Schedules the uploads of a transport's stored events.
 */
public interface JobScheduler {
}
