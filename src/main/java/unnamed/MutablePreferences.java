package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * DataStore's MutablePreferences: a map of keys to values that can be frozen, after which a change
 * throws.
 */
public final class MutablePreferences {
    public final Map<PreferenceKey, Object> preferencesMap;
    private final boolean frozen;

    public MutablePreferences(boolean startFrozen) {
        this(new LinkedHashMap<>(), startFrozen);
    }

    public MutablePreferences(Map<PreferenceKey, Object> preferencesMap, boolean startFrozen) {
        this.preferencesMap = preferencesMap;
        this.frozen = startFrozen;
    }

    public void ensureMutable() {
        if (frozen) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
    }

    /** A null value removes the key; a set is stored as an unmodifiable copy. */
    public void set(PreferenceKey key, Object value) {
        ensureMutable();
        if (value == null) {
            preferencesMap.remove(key);
        } else if (value instanceof Set) {
            preferencesMap.put(key, Collections.unmodifiableSet(new LinkedHashSet<>((Set<?>) value)));
        } else {
            preferencesMap.put(key, value);
        }
    }
}
