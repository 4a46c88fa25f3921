/*
 * Declares one method returning a String label.
 */
package unnamed;

public interface NamedItem
{
    String getLabel();
}
