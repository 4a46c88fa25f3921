package unnamed;

/**
 * Holds the current flag values: holder.get() gives the {@link FlagValues} in force.
 */
public final class FlagSource {
    public static final FlagValues current = new FlagValues();
    public static final ValueProvider holder = () -> current;
}
