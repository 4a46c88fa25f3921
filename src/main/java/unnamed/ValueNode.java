package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A parsed container value. type: 1 string, 2 list, 3 map, 4 macro reference, 6 integer,
 * 7 template, 8 boolean; escapes lists the escaping ids applied when it is rendered.
 */
public final class ValueNode {
    public final int type;
    public final Object value;
    public final List escapes;

    public ValueNode(int type, Object value, List escapes) {
        this.type = type;
        this.value = value;
        this.escapes = Collections.unmodifiableList(escapes);
    }
}
