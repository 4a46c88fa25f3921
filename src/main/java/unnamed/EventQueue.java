package unnamed;

/**
 * Stand-in for a Play services internal of several roles; here only the evaluator of the tag
 * rules' script runtime that a scope holds (CollectionContext.holder, used by
 * NonceUtils.resolveProperty). Plain values evaluate to themselves; the runtime's commands (tagged
 * values) are not in this program, so evaluating one fails.
 */
public class EventQueue {

    public JsonValue evaluate(CollectionContext scope, JsonValue value) {
        if (value instanceof JsonTagged) {
            throw new IllegalArgumentException("Unknown command " + ((JsonTagged) value).name);
        }
        return value;
    }
}
