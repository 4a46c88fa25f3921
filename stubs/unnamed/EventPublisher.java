// Stand-in for Firebase (not served): what publishes a component's events to their subscribers.
package unnamed;

public interface EventPublisher {
}
