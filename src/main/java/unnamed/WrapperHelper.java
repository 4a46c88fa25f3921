package unnamed;

/**
 * Marker of a variant of the merged helper CloudSyncHelper; that class asks "this instanceof
 * WrapperHelper" to tell its roles apart, and none of its roles is this variant.
 */
public interface WrapperHelper {
}
