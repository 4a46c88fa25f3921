/*
 * Wraps one boolean as a JsonValue: it converts to a string, a Boolean or 0.0/1.0, has no keys,
 * compares by value and answers only a toString call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class BooleanValue implements JsonValue {
    public final boolean value;

    @Override
    public final Iterator keyIterator() {
        // Returns null, not an empty iterator, so callers must not walk it.
        return null;
    }

    @Override
    public final JsonValue copy() {
        return new BooleanValue(this.value);
    }

    @Override
    public final String asString() {
        return Boolean.toString(this.value);
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.valueOf(this.value);
    }

    @Override
    public final Double asDouble() {
        // true maps to 1.0 and false to 0.0.
        return this.value ? Double.valueOf(1.0d) : Double.valueOf(0.0d);
    }

    public BooleanValue(Boolean bool) {
        // A null Boolean becomes false.
        this.value = bool == null ? false : bool.booleanValue();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooleanValue)) {
            return false;
        }
        return this.value == ((BooleanValue) obj).value;
    }

    public final String toString() {
        return String.valueOf(this.value);
    }

    public final int hashCode() {
        // Matches Boolean's own hash, so values that are equal under equals also hash alike.
        return Boolean.valueOf(this.value).hashCode();
    }

    @Override
    public final JsonValue invoke(String str, CollectionContext context, ArrayList arrayList) {
        // Only "toString" is supported and the context and list are ignored; str "size" throws
        // "true.size is not a function." for a true value.
        if (!"toString".equals(str)) {
            throw new IllegalArgumentException(Boolean.toString(this.value) + "." + str + " is not a function.");
        }
        return new JsonString(Boolean.toString(this.value));
    }
}
