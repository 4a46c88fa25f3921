package unnamed;

import java.util.List;

/**
 * A typed value as stored by the tag service. kind 2 string, 3 number, 4 boolean, 5 a named list
 * of entities; the payload is read with the getter of its type.
 */
public final class ValueEntity {
    public final int kind;
    public final String name;
    public final Object payload;

    public ValueEntity(int kind, String name, Object payload) {
        this.kind = kind;
        this.name = name;
        this.payload = payload;
    }

    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public boolean isString() {
        return payload instanceof String;
    }

    public String getString() {
        return (String) payload;
    }

    public boolean isNumber() {
        return payload instanceof Double;
    }

    public Double getNumber() {
        return (Double) payload;
    }

    public boolean isBoolean() {
        return payload instanceof Boolean;
    }

    public Boolean getBoolean() {
        return (Boolean) payload;
    }

    public List getItems() {
        return (List) payload;
    }
}
