package unnamed;

/**
 * Registers and unregisters consumers notified when multi-window mode changes.
 */
public interface MultiWindowModeHost {
    void addOnMultiWindowModeChangedListener(MultiWindowModeConsumer listener);

    void removeOnMultiWindowModeChangedListener(MultiWindowModeConsumer listener);
}
