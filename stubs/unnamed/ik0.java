/*
 * Stand-in (not part of the program) for the crash-reporting service's component registry: c
 * gives the default registry, b looks a component up by its class. It knows one component, the
 * local crash recorder kk0. Nothing is sent anywhere.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ik0 {
    public static volatile ik0 defaultInstance;

    public final Map<Class<?>, Object> components = new HashMap<>();

    public ik0() {
        components.put(kk0.class, new kk0());
    }

    public static ik0 c() {
        if (defaultInstance == null) {
            synchronized (ik0.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ik0();
                }
            }
        }
        return defaultInstance;
    }

    /** The component registered for type, or null. */
    public Object b(Class<?> type) {
        return components.get(type);
    }
}
