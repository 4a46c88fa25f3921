package unnamed;

/**
 * Something that ModeRunnable starts or stops.
 */
public interface Controller {
    void start();

    void stop(boolean immediately);
}
