package unnamed;

/** Binds the value of one field to the "?" placeholder just written for it. */
public interface ValueSerializer {
    void serialize(FieldInfo field, Object value);
}
