package unnamed;

/** The scheduler on whose worker an operator subscribes to its upstream. */
public interface WorkScheduler {
}
