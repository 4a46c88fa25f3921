package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A value of the tag rules' script runtime (JavaScript-like): its keys, a copy, its string,
 * boolean and number forms, and the methods callable on it by name.
 */
public interface JsonValue {
    JsonValue UNDEFINED = new Constant("undefined");
    JsonValue NULL = new Constant("null");
    JsonValue EMPTY = UNDEFINED;
    JsonValue EMPTY_STRING = new JsonString("");
    JsonValue TRUE = new BooleanValue(Boolean.TRUE);
    JsonValue FALSE = new BooleanValue(Boolean.FALSE);

    Iterator keyIterator();

    JsonValue copy();

    String asString();

    Boolean asBoolean();

    Double asDouble();

    JsonValue invoke(String name, CollectionContext context, ArrayList args);

    /** The number a sort function's result compares by. */
    default Double numberValue() {
        return asDouble();
    }

    /** What a sort without a compare function orders by: the string form, as in JavaScript. */
    default String comparableValue() {
        return asString();
    }

    /** undefined and null: false, NaN or 0, and no callable methods. */
    final class Constant implements JsonValue {
        public final String name;

        Constant(String name) {
            this.name = name;
        }

        public Iterator keyIterator() {
            return null;
        }

        public JsonValue copy() {
            return this;
        }

        public String asString() {
            return this.name;
        }

        public Boolean asBoolean() {
            return Boolean.FALSE;
        }

        public Double asDouble() {
            return this.name.equals("null") ? 0.0d : Double.NaN;
        }

        public JsonValue invoke(String name, CollectionContext context, ArrayList args) {
            throw new IllegalStateException(String.format("Cannot read property %s of %s", name, this.name));
        }

        public String toString() {
            return this.name;
        }
    }
}
