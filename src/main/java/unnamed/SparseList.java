package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose slots may hold null; NonNullIterator walks the filled ones.
 */
public final class SparseList {
    public final List values = new ArrayList();
}
