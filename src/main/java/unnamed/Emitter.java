package unnamed;

/**
 * Receives the values a producer emits.
 */
public interface Emitter {
}
