/*
 * Holds one shared instance, created when the class initialises and exposed through INSTANCE.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class EmptyCacheHolder {
    public static final EmptyCacheHolder INSTANCE;

    static {
        EmptyCacheHolder holder = new EmptyCacheHolder();
        new LinkedHashMap<>();
        INSTANCE = holder;
    }
}
