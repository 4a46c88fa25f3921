package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/** A string value of the script runtime: its keys are its character indexes. */
public final class JsonString implements JsonValue {
    public final String value;

    public JsonString(String value) {
        this.value = value == null ? "" : value;
    }

    public Iterator keyIterator() {
        ArrayList keys = new ArrayList();
        for (int i = 0; i < this.value.length(); i++) {
            keys.add(new JsonString(String.valueOf(i)));
        }
        return keys.iterator();
    }

    public JsonValue copy() {
        return new JsonString(this.value);
    }

    public String asString() {
        return this.value;
    }

    public Boolean asBoolean() {
        return !this.value.isEmpty();
    }

    public Double asDouble() {
        if (this.value.isEmpty()) {
            return 0.0d;
        }
        try {
            return Double.valueOf(this.value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    public JsonValue invoke(String name, CollectionContext context, ArrayList args) {
        if ("toString".equals(name)) {
            return this;
        }
        throw new IllegalArgumentException(this.value + "." + name + " is not a function.");
    }

    public boolean equals(Object obj) {
        return obj instanceof JsonString && this.value.equals(((JsonString) obj).value);
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return "\"" + this.value + "\"";
    }
}
