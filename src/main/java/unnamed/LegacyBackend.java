package unnamed;

/**
 * The platform helper picked on older platform versions. It keeps no state.
 */
public final class LegacyBackend {
}
