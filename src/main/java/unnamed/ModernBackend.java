package unnamed;

/**
 * The platform helper picked on newer platform versions. It keeps no state.
 */
public final class ModernBackend {
}
