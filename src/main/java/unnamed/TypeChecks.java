package unnamed;

/**
 * Cast failures of generated code.
 */
public final class TypeChecks {

    /** Throws the ClassCastException of a cast that value cannot take. */
    public static void failCast(Object value) {
        throw new ClassCastException((value == null ? "null" : value.getClass().getName()) + " cannot be cast here");
    }
}
