/*
 * Four constants whose ordinals run from INNER at 0 to CROSS at 3.
 */
package unnamed;

public enum JoinType {
    INNER,
    LEFT,
    RIGHT,
    CROSS;

    private JoinType() {
    }
}
