/*
 * A random-access List that can return a SpanList starting at a given index.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface SpanList extends List, RandomAccess {

    SpanList subListFrom(int fromIndex);
}
