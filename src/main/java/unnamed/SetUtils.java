package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Sets;
import java.util.Iterator;
import java.util.Set;

/**
 * Set helpers for map views: a live filtered view and the hash code that the Set contract gives.
 */
public final class SetUtils {
    private SetUtils() {
    }

    public static <E> Set<E> filter(Set<E> set, Predicate<? super E> predicate) {
        return Sets.filter(set, predicate);
    }

    /** The sum of the elements' hash codes, a null element counting 0. */
    public static int hashCodeOf(Set<?> set) {
        int hash = 0;
        for (Iterator<?> iterator = set.iterator(); iterator.hasNext(); ) {
            Object element = iterator.next();
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
