/*
 * Wraps an Evaluator as an evaluation result whose only native method is hasOwnProperty. The
 * method is looked up in a map built once and shared by all instances; toString and getValue give
 * the wrapped evaluator.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class InstructionReferenceType extends EvaluationResult {

    public static final Map NATIVE_METHODS;

    public final Evaluator value;

    static {
        HashMap methods = new HashMap();
        methods.put("hasOwnProperty", NativeMethods.HAS_OWN_PROPERTY);
        NATIVE_METHODS = Collections.unmodifiableMap(methods);
    }

    public InstructionReferenceType(Evaluator evaluator) {
        value = evaluator;
    }

    @Override
    public Evaluator getNativeMethod(String s) {
        // Any name other than hasOwnProperty throws IllegalStateException rather than returning
        // null; hasNativeMethod answers the same question without throwing.
        if (!NATIVE_METHODS.containsKey(s)) {
            throw new IllegalStateException(CursorUtils.concat("Native Method ", s, " is not defined for type InstructionReference."));
        }
        return (Evaluator) NATIVE_METHODS.get(s);
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Iterator propertyIterator() {
        return defaultPropertyIterator();
    }

    @Override
    public boolean hasNativeMethod(String s) {
        return NATIVE_METHODS.containsKey(s);
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
