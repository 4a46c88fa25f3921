package unnamed;

/**
 * Maps a Value's case (by its ordinal: BOOLEAN, FLOAT, INTEGER, LONG, STRING, STRING_SET, DOUBLE,
 * VALUE_NOT_SET) to the branch that reads it: boolean 1, float 2, double 3, integer 4, long 5,
 * string 6, string set 7, not set 8.
 */
public final class ValueCaseTable {
    public static final int[] caseOrder = {1, 2, 4, 5, 6, 7, 3, 8};

    private ValueCaseTable() {
    }
}
