package unnamed;

import java.util.ArrayList;

/** List helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    /** Drops the oldest (first) entries until at most max remain. */
    public static void limitSize(ArrayList list, int max) {
        while (list.size() > max) {
            list.remove(0);
        }
    }
}
