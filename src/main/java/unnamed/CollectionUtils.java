package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Kotlin's Iterable.toSet: the distinct elements in their first order.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> Set<T> toSet(Collection<T> elements) {
        return new LinkedHashSet<>(elements);
    }
}
