package unnamed;

/**
 * A touch-exploration callback registered on behalf of owner, the end-icon helper whose icon it
 * updates.
 */
public final class TouchExplorationCallback {
    public final Object owner;

    public TouchExplorationCallback(Object owner) {
        this.owner = owner;
    }
}
