package unnamed;

/**
 * The value class of Extras.
 */
public final class ExtrasValue extends Extras {
}
