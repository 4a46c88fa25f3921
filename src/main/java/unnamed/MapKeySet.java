/*
 * Presents a map's keys as a read-only set: membership checks look up the map, while iteration and
 * array copying go through a separate list, so the two must hold the same keys.
 */
package unnamed;

import java.util.Iterator;

public final class MapKeySet extends ConstantSet {
    public final transient ImmutableListBase list;
    public final transient gq3 map;

    public MapKeySet(gq3 immutableMap, fq3 immutableList) {
        this.map = immutableMap;
        this.list = immutableList;
    }

    @Override
    public final boolean contains(Object obj) {
        // A key counts as present only when the map returns a non-null value for it.
        return this.map.get(obj) != null;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        return this.list.copyInto(objArr);
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        // fixed number of keys
        return 6;
    }
}
