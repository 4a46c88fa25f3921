/*
 * Exposes the shared DefaultToken instance as a static DEFAULT constant.
 */
package unnamed;

public abstract class Defaults2 {
    public static final DefaultToken DEFAULT = DefaultToken.INSTANCE;
}
