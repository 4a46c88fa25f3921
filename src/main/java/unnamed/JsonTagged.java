package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/** A named list of values of the script runtime (a tagged entity such as a command and its arguments). */
public final class JsonTagged implements JsonValue {
    public final String name;
    public final ArrayList items;

    public JsonTagged(String name, ArrayList items) {
        this.name = name;
        this.items = items;
    }

    public Iterator keyIterator() {
        return null;
    }

    public JsonValue copy() {
        ArrayList copy = new ArrayList();
        for (Object item : this.items) {
            copy.add(((JsonValue) item).copy());
        }
        return new JsonTagged(this.name, copy);
    }

    public String asString() {
        return toString();
    }

    public Boolean asBoolean() {
        return Boolean.FALSE;
    }

    public Double asDouble() {
        return Double.NaN;
    }

    public JsonValue invoke(String name, CollectionContext context, ArrayList args) {
        throw new IllegalArgumentException(this.name + "." + name + " is not a function.");
    }

    public boolean equals(Object obj) {
        return obj instanceof JsonTagged && this.name.equals(((JsonTagged) obj).name)
                && this.items.equals(((JsonTagged) obj).items);
    }

    public int hashCode() {
        return this.name.hashCode() * 31 + this.items.hashCode();
    }

    public String toString() {
        return this.name + this.items;
    }
}
