/*
 * Holds a read-only map of properties together with one CompiledValue, and prints both in
 * toString.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PropertiesSnapshot {
    public final Map properties;
    public final CompiledValue pushAfterEvaluate;

    public PropertiesSnapshot(final HashMap properties, final CompiledValue pushAfterEvaluate) {
        // unmodifiableMap wraps rather than copies, so later changes to the passed HashMap still
        // show through this field, while writes through the field throw
        // UnsupportedOperationException.
        this.properties = Collections.unmodifiableMap((Map<?, ?>)properties);
        this.pushAfterEvaluate = pushAfterEvaluate;
    }

    @Override
    public final String toString() {
        return CursorUtils.concat("Properties: ", String.valueOf(this.properties), " pushAfterEvaluate: ", String.valueOf(this.pushAfterEvaluate));
    }
}
