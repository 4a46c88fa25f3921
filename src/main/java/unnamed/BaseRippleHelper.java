/*
 * Declares an abstract subclass of BaseHolder that adds no members.
 */
package unnamed;

public abstract class BaseRippleHelper extends BaseHolder
{
}
