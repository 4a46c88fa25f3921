/*
 * Exposes VALUE, a constant that is null, and holds no other state.
 */
package unnamed;

import java.util.HashSet;

public abstract class EmptySetHolder {
    public static final Object VALUE = null;

    static {
        new HashSet<>();
    }
}
