package unnamed;

import java.util.HashMap;

/**
 * A tag, predicate or macro of the tag rules: its properties by name, and the value to push
 * after it is evaluated (null when there is none).
 */
public final class FunctionCall {
    public final HashMap properties;
    public final ValueNode pushAfterEvaluate;

    public FunctionCall(HashMap properties, ValueNode pushAfterEvaluate) {
        this.properties = properties;
        this.pushAfterEvaluate = pushAfterEvaluate;
    }
}
