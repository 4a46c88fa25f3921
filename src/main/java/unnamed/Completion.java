/*
 * Marks how a statement finished. The four shared constants carry only a type name. The
 * constructor taking an EvaluationResult builds a RETURN completion that carries that value.
 * getValue returns the carried value, which is null for the constants, and toString returns the
 * type name.
 */
package unnamed;

public final class Completion extends EvaluationResult {
    public static final Completion NULL = new Completion("NULL");
    public static final Completion BREAK = new Completion("BREAK");
    public static final Completion CONTINUE = new Completion("CONTINUE");
    public static final Completion UNDEFINED = new Completion("UNDEFINED");

    public final String type;

    public final EvaluationResult value;
    public final boolean hasValue;

    public Completion(EvaluationResult value) {
        NullChecks.checkNotNull(value);
        this.type = "RETURN";
        this.hasValue = true;
        this.value = value;
    }

    public Completion(String type) {
        this.type = type;
        this.hasValue = false;
        this.value = null;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return type;
    }
}
