package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The repeated string field of a message.
 */
public final class StringList extends ArrayList<String> {
    public StringList() {
    }

    public StringList(Collection<String> strings) {
        super(strings);
    }
}
