/*
 * Contract for something exposing a name and a raw set of items.
 */
package unnamed;

import java.util.Set;

public interface NamedCollection {
    String getName();

    Set getItems();
}
