package unnamed;

/**
 * A dispatcher that can also run tasks after a delay.
 */
public interface DelayScheduler {
}
