package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A value of the rules language: string, number, boolean, null, undefined, object, array or
 * function. Comparisons without a sort function order values by their string form.
 */
public interface JsonValue {
    JsonValue UNDEFINED = new UndefinedValue();
    JsonValue NULL = new Constant("null", 0.0d);
    /** The result of a statement that yields no value. */
    JsonValue EMPTY = new Constant("undefined", Double.NaN);
    JsonValue TRUE = new BooleanValue(true);
    JsonValue FALSE = new BooleanValue(false);
    JsonValue EMPTY_STRING = new JsonString("");

    Iterator keyIterator();

    JsonValue copy();

    String asString();

    Boolean asBoolean();

    Double asDouble();

    JsonValue invoke(String name, CollectionContext context, ArrayList args);

    default Double numberValue() {
        return asDouble();
    }

    default String comparableValue() {
        return asString();
    }

    /** The null and empty values: false, with a fixed text and number. */
    final class Constant implements JsonValue {
        private final String text;
        private final Double number;

        Constant(String text, Double number) {
            this.text = text;
            this.number = number;
        }

        @Override
        public Iterator keyIterator() {
            return null;
        }

        @Override
        public JsonValue copy() {
            return this;
        }

        @Override
        public String asString() {
            return text;
        }

        @Override
        public Boolean asBoolean() {
            return Boolean.FALSE;
        }

        @Override
        public Double asDouble() {
            return number;
        }

        @Override
        public JsonValue invoke(String name, CollectionContext context, ArrayList args) {
            throw new IllegalStateException("Cannot read property " + name + " of " + text + ".");
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
