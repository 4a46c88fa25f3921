package unnamed;

/**
 * The downstream consumer of the items that a source such as ArrayQueue holds.
 */
public interface ItemObserver {
}
