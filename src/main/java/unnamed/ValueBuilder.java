package unnamed;

import java.util.ArrayList;

/** Builds a ValueNode of the given type, collecting the escapes added after parsing. */
public final class ValueBuilder {
    public final int type;
    public final Object value;
    public final ArrayList escapes = new ArrayList();

    public ValueBuilder(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public ValueNode build() {
        return new ValueNode(type, value, escapes);
    }
}
