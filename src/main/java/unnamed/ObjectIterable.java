package unnamed;

import java.util.Iterator;

/**
 * A sequence of objects that hands out an iterator over them.
 */
public interface ObjectIterable {
    Iterator iterator();
}
