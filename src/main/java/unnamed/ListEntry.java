/*
 * Implements a read-only map entry pairing a key with a list; the list reference is stored as
 * given, and setValue always throws UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class ListEntry extends AbstractEntry implements Serializable
{
    public final Object key;
    public final Object value;

    public ListEntry(Object key, List list) {
        this.key = key;
        this.value = list;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object newValue) {
        throw new UnsupportedOperationException();
    }
}
