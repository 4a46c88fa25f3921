/*
 * Adds no members; it is BaseListener under a separate type name.
 */
package unnamed;

public interface ResultListener
	extends BaseListener {
}
