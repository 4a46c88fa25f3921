package unnamed;

import java.util.HashMap;

/** A map of named values sent over the wearable data layer (strings, numbers, arrays, assets, nested bundles). */
public final class DataBundle {
    public final HashMap map = new HashMap();

    public void putString(String key, String value) {
        this.map.put(key, value);
    }
}
