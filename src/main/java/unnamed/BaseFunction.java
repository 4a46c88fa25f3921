package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A function value of the rules language; subclasses evaluate it for a list of arguments. */
public abstract class BaseFunction implements JsonValue {
    public final String name;

    public BaseFunction(String name) {
        this.name = name;
    }

    public abstract JsonValue evaluate(CollectionContext context, List args);

    public JsonValue invoke(CollectionContext context, List args) {
        return evaluate(context, args);
    }

    /** Calls the function from a scope that is not a collection context; it then gets none. */
    public JsonValue call(Object scope, List args) {
        return evaluate(scope instanceof CollectionContext ? (CollectionContext) scope : null, args);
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
        return "[object Function]";
    }

    @Override
    public Boolean asBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public Double asDouble() {
        return Double.NaN;
    }

    @Override
    public JsonValue invoke(String method, CollectionContext context, ArrayList args) {
        if ("toString".equals(method)) {
            return new JsonString(asString());
        }
        throw new IllegalArgumentException(asString() + "." + method + " is not a function.");
    }
}
