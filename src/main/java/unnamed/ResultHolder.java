/*
 * Holder for a request, its result items, a listener and the query string, all set once in the
 * constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResultHolder {
    public final Request request;
    public final List items;
    public final Listener listener;
    public final String query;
    public static final int DEFAULT_VALUE = 0;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public ResultHolder(Request request, List items, Listener listener, String query) {
        this.request = request;
        // The list is stored as passed, not copied, so later changes by the caller show through.
        this.items = items;
        this.listener = listener;
        this.query = query;
    }
}
