package unnamed;

/**
 * The unit value that functions and lambdas without a result return; UNIT, DONE and INSTANCE
 * are the one object.
 */
public final class JobKeys {

    public static final JobKeys UNIT = new JobKeys();
    public static final JobKeys DONE = UNIT;
    public static final JobKeys INSTANCE = UNIT;

    private JobKeys() {
    }

    @Override
    public String toString() {
        return "Unit";
    }
}
