package unnamed;

import java.util.Objects;

/**
 * Parameter null checks and null-safe equality of generated code.
 */
public final class ParameterChecks {

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
