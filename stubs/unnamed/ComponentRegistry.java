// Stand-in for Firebase (not served): the app's registry of Firebase components, under the renamed
// internal name that AppUtils asks for the crash reporter. It holds the local CrashReporter.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ComponentRegistry {
    private static ComponentRegistry instance;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private ComponentRegistry() {
        components.put(CrashReporter.class, new CrashReporter());
    }

    public static synchronized ComponentRegistry getInstance() {
        if (instance == null) {
            instance = new ComponentRegistry();
        }
        return instance;
    }

    public Object get(Class<?> type) {
        return components.get(type);
    }
}
