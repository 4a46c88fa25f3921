package unnamed;

import java.util.Map;

/**
 * A helper whose role kind picks. As a query writer's element writer, kind 4 writes the column
 * of a map entry's key and kind 18 the column of an attribute. As the owner of a suspending call
 * it is re-entered by call with the continuation that resumed it.
 */
public final class CoroutineOwner implements ObjectWriter {

    public final int kind;

    public CoroutineOwner(int kind) {
        this.kind = kind;
    }

    @Override
    public void write(QueryWriter w, Object value) {
        FieldInfo field = (FieldInfo) (kind == 4 ? ((Map.Entry) value).getKey() : value);
        w.append(field.getName(), false);
    }

    /** Resumes the call: completes it with the result the continuation was resumed with. */
    public Object call(Object receiver, SuspendResumer continuation) {
        return continuation.result;
    }
}
