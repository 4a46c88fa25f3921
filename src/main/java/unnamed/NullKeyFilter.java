package unnamed;

import com.google.common.base.Predicate;
import java.util.Map;

/**
 * Kind 0 passes keys that are not null; kind 1 passes map entries whose key is not null.
 */
public final class NullKeyFilter implements Predicate<Object> {
    public final int kind;

    public NullKeyFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean apply(Object input) {
        if (kind == 0) {
            return input != null;
        }
        return ((Map.Entry<?, ?>) input).getKey() != null;
    }
}
