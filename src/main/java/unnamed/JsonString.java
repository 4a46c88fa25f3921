package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** A string value: true when not empty, its number is the parsed text (NaN when not a number). */
public final class JsonString implements JsonValue {
    public final String value;

    public JsonString(String value) {
        if (value == null) {
            throw new IllegalArgumentException("StringValue cannot be null.");
        }
        this.value = value;
    }

    /** The indices of the characters, as strings. */
    @Override
    public Iterator keyIterator() {
        return new Iterator() {
            int index;

            @Override
            public boolean hasNext() {
                return index < value.length();
            }

            @Override
            public Object next() {
                if (index >= value.length()) {
                    throw new NoSuchElementException();
                }
                return new JsonString(String.valueOf(index++));
            }
        };
    }

    @Override
    public JsonValue copy() {
        return new JsonString(value);
    }

    @Override
    public String asString() {
        return value;
    }

    @Override
    public Boolean asBoolean() {
        return !value.isEmpty();
    }

    @Override
    public Double asDouble() {
        if (value.trim().isEmpty()) {
            return 0.0d;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public JsonValue invoke(String name, CollectionContext context, ArrayList args) {
        if ("toString".equals(name)) {
            return this;
        }
        throw new IllegalArgumentException(name + " is not a String function");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JsonString && value.equals(((JsonString) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "\"" + value + "\"";
    }
}
