package unnamed;

/**
 * Declares no members; ExtendedContract extends it.
 */
public interface BaseContract {
}
