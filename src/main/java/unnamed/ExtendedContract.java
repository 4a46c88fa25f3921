/*
 * Interface that adds no members to BaseContract and only gives it a distinct type.
 */
package unnamed;

public interface ExtendedContract extends BaseContract {}
