package unnamed;

/**
 * Holds the factory for reflected functions. Full reflection is not on the class path, so the
 * factory is plain and a reference stands for itself.
 */
public final class ReflectionHolder {
    public static final Object FACTORY = new Object();
}
