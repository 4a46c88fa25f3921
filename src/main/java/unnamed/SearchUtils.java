package unnamed;

import java.util.Arrays;

/**
 * Searching sorted arrays.
 */
public final class SearchUtils {

    private SearchUtils() {
    }

    /**
     * The index of the first element greater than the value; with inclusive, the last element
     * equal to it when there is one. array.length when every element is smaller.
     */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            return ~index;
        }
        while (++index < array.length && array[index] == value) {
        }
        return inclusive ? index - 1 : index;
    }
}
