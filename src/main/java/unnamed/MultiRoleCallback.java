package unnamed;

import java.util.Map;

/** A callback whose kind picks its role; kind 21 writes the values of an insert's entries. */
public final class MultiRoleCallback implements ObjectWriter {
    public final int kind;
    public final Object target;

    public MultiRoleCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 21: a "?" for the entry's value, which the target context's serializer binds. */
    @Override
    public void write(QueryWriter writer, Object value) {
        Map.Entry entry = (Map.Entry) value;
        writer.append("?", false);
        ((ValueSerializer) ((SerializationContext) target).serializer).serialize((FieldInfo) entry.getKey(), entry.getValue());
    }
}
