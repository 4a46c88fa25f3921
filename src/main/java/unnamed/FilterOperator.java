/*
 * Lists the logical and comparison operators a filter can use; the enum holds no data or behavior
 * beyond its constants.
 */
package unnamed;

public enum FilterOperator {
    AND,
    OR,
    NOT,
    EQUAL,
    NOT_EQUAL,
    LESS_THAN,
    LESS_THAN_OR_EQUAL,
    GREATER_THAN,
    GREATER_THAN_OR_EQUAL,
    IN,
    NOT_IN,
    LIKE,
    NOT_LIKE,
    BETWEEN,
    IS_NULL,
    NOT_NULL;

    FilterOperator() {
    }
}
