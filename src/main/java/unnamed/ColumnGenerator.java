package unnamed;

/** Writes a generated (identity) column definition for one SQL dialect. */
public interface ColumnGenerator {
    void writeIdentity(QueryWriter writer);

    /** True when the identity text replaces the column type. */
    boolean replacesType();

    /** True when the identity text comes before the column type. */
    boolean isPrefix();
}
