/*
 * Mutable pair of an untyped value and its ExtraInfo, both public and null until assigned.
 */
package unnamed;

public final class ValueHolder {
    public ExtraInfo extra;
    public Object value;
}
