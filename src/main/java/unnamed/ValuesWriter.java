package unnamed;

import java.util.Map;

/** Writes the assignments of an update statement from its column-to-value map. */
public interface ValuesWriter {
    void write(SerializationContext query, Map values);
}
