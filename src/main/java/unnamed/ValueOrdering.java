package unnamed;

import java.util.Collections;
import java.util.Comparator;

/** An ordering of values by a comparator, which reverse() turns around. */
public class ValueOrdering implements Comparator {
    public final Comparator comparator;

    public ValueOrdering(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Object left, Object right) {
        return comparator.compare(left, right);
    }

    public ValueOrdering reverse() {
        return new ValueOrdering(Collections.reverseOrder(this));
    }
}
