package unnamed;

/**
 * Declares no members; ResultListener extends it.
 */
public interface BaseListener {
}
