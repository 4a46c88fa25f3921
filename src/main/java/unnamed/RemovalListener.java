package unnamed;

/**
 * Told when a node is removed from the list it walks, so that it can step past it.
 */
public abstract class RemovalListener {
    public abstract void onRemoved(LinkedNode node);
}
