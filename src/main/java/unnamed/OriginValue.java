package unnamed;

/**
 * The value class of an Origin.
 */
public final class OriginValue extends Origin {
}
