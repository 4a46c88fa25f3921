package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/** An object value of the script runtime: named members in insertion order. */
public final class JsonObjectValue implements JsonValue {
    public final LinkedHashMap<String, JsonValue> map = new LinkedHashMap<>();

    public void put(String key, JsonValue value) {
        if (value == null) {
            this.map.remove(key);
        } else {
            this.map.put(key, value);
        }
    }

    /** The member, or undefined when there is none. */
    public JsonValue get(String key) {
        JsonValue value = this.map.get(key);
        return value != null ? value : JsonValue.UNDEFINED;
    }

    public ArrayList<String> keys() {
        return new ArrayList<>(this.map.keySet());
    }

    public Iterator keyIterator() {
        ArrayList keys = new ArrayList();
        for (String key : this.map.keySet()) {
            keys.add(new JsonString(key));
        }
        return keys.iterator();
    }

    public JsonValue copy() {
        JsonObjectValue copy = new JsonObjectValue();
        for (String key : this.map.keySet()) {
            copy.put(key, this.map.get(key).copy());
        }
        return copy;
    }

    public String asString() {
        return "[object Object]";
    }

    public Boolean asBoolean() {
        return Boolean.TRUE;
    }

    public Double asDouble() {
        return Double.NaN;
    }

    public JsonValue invoke(String name, CollectionContext context, ArrayList args) {
        if ("toString".equals(name)) {
            return new JsonString(asString());
        }
        if ("hasOwnProperty".equals(name) && args != null && args.size() == 1) {
            Object key = args.get(0);
            return this.map.containsKey(key instanceof JsonValue ? ((JsonValue) key).asString() : String.valueOf(key))
                    ? JsonValue.TRUE : JsonValue.FALSE;
        }
        throw new IllegalArgumentException(String.format("Object has no function %s", name));
    }

    public boolean equals(Object obj) {
        return obj instanceof JsonObjectValue && this.map.equals(((JsonObjectValue) obj).map);
    }

    public int hashCode() {
        return this.map.hashCode();
    }

    public String toString() {
        return this.map.toString();
    }
}
