/*
 * Wraps a non-null Double as an evaluation result, answering native-method lookups from one fixed
 * name table shared by all instances; getValue and toString expose the wrapped number.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DoubleWrapper extends EvaluationResult {
    public static final Map NATIVE_METHODS;

    static {
        HashMap methods = new HashMap();
        methods.put("hasOwnProperty", HasOwnPropertyMethod.INSTANCE);
        methods.put("toString", new NativeMethodHandler(3));
        // Made unmodifiable so the shared table cannot change after class initialization.
        NATIVE_METHODS = Collections.unmodifiableMap(methods);
    }

    public final Double value;

    public DoubleWrapper(Double value) {
        NullChecks.checkNotNull(value);
        this.value = value;
    }

    @Override
    public final Evaluator getNativeMethod(String methodName) {
        // Unknown names throw rather than returning null; hasNativeMethod lets callers test first.
        if (!NATIVE_METHODS.containsKey(methodName)) {
            throw new IllegalStateException(CursorUtils.concat("Native Method ", methodName, " is not defined for type DoubleWrapper."));
        }
        return (Evaluator) NATIVE_METHODS.get(methodName);
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if ((other instanceof DoubleWrapper)) {
            // Double.equals treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==.
            return value.equals(((DoubleWrapper) other).value);
        }
        return false;
    }

    @Override
    public final boolean hasNativeMethod(String methodName) {
        return NATIVE_METHODS.containsKey(methodName);
    }

    @Override
    public final String toString() {
        return value.toString();
    }
}
