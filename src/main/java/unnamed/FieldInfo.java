package unnamed;

/**
 * An expression of a query: a named attribute, alias, ordering or sub-query. getKind tells which,
 * for example 7 a query used as a 'from' source and 8 an ordered expression.
 */
public interface FieldInfo {
    String getName();

    int getKind();

    FieldInfo getEnclosing();

    Class getRawClass();

    default int getExpressionType() {
        return getKind();
    }
}
