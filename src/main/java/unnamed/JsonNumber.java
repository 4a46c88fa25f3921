package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/** A number value of the script runtime (a double; null stands for NaN). */
public final class JsonNumber implements JsonValue {
    public final Double value;

    public JsonNumber(Double value) {
        this.value = value == null ? Double.NaN : value;
    }

    public Iterator keyIterator() {
        return null;
    }

    public JsonValue copy() {
        return new JsonNumber(this.value);
    }

    /** As JavaScript prints numbers: 3 rather than 3.0, NaN, Infinity. */
    public String asString() {
        double d = this.value;
        if (Double.isNaN(d)) {
            return "NaN";
        }
        if (Double.isInfinite(d)) {
            return d > 0 ? "Infinity" : "-Infinity";
        }
        if (d == 0) {
            return "0";
        }
        return new BigDecimal(d).stripTrailingZeros().scale() <= 0 && Math.abs(d) < 1e21
                ? new BigDecimal(d).toBigInteger().toString() : Double.toString(d);
    }

    public Boolean asBoolean() {
        return !(Double.isNaN(this.value) || this.value == 0);
    }

    public Double asDouble() {
        return this.value;
    }

    public JsonValue invoke(String name, CollectionContext context, ArrayList args) {
        if ("toString".equals(name)) {
            return new JsonString(asString());
        }
        throw new IllegalArgumentException(asString() + "." + name + " is not a function.");
    }

    public boolean equals(Object obj) {
        return obj instanceof JsonNumber && this.value.equals(((JsonNumber) obj).value);
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return asString();
    }
}
