package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/** An array value of the script runtime; holes read as undefined. */
public final class JsonArrayValue implements JsonValue {
    public final ArrayList<JsonValue> items = new ArrayList<>();

    public int length() {
        return this.items.size();
    }

    /** Stores the value at index, growing the array with holes when index is past its end. */
    public void set(int index, JsonValue value) {
        if (index < 0) {
            throw new IllegalArgumentException("Out of bounds index: " + index);
        }
        while (this.items.size() <= index) {
            this.items.add(null);
        }
        this.items.set(index, value);
    }

    public JsonValue get(int index) {
        JsonValue value = index >= 0 && index < this.items.size() ? this.items.get(index) : null;
        return value != null ? value : JsonValue.UNDEFINED;
    }

    public Iterator keyIterator() {
        ArrayList keys = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) != null) {
                keys.add(new JsonString(String.valueOf(i)));
            }
        }
        return keys.iterator();
    }

    public JsonValue copy() {
        JsonArrayValue copy = new JsonArrayValue();
        for (int i = 0; i < this.items.size(); i++) {
            JsonValue value = this.items.get(i);
            copy.set(i, value != null ? value.copy() : null);
        }
        return copy;
    }

    /** The items' strings joined with commas; holes, undefined and null give empty strings. */
    public String asString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.items.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            JsonValue value = this.items.get(i);
            if (value != null && value != JsonValue.UNDEFINED && value != JsonValue.NULL) {
                sb.append(value.asString());
            }
        }
        return sb.toString();
    }

    public Boolean asBoolean() {
        return Boolean.TRUE;
    }

    public Double asDouble() {
        return this.items.size() == 1 ? get(0).asDouble() : this.items.isEmpty() ? 0.0d : Double.NaN;
    }

    public JsonValue invoke(String name, CollectionContext context, ArrayList args) {
        if ("toString".equals(name)) {
            return new JsonString(asString());
        }
        throw new IllegalArgumentException(String.format("Array has no function %s", name));
    }

    public boolean equals(Object obj) {
        return obj instanceof JsonArrayValue && this.items.equals(((JsonArrayValue) obj).items);
    }

    public int hashCode() {
        return this.items.hashCode();
    }

    public String toString() {
        return asString();
    }
}
