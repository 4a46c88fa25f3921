/*
 * Wraps a map so that an entry under the null key is skipped by most reads: containsKey, get,
 * size, isEmpty, containsValue, keySet, entrySet, values and hashCode. Writes (put, putAll,
 * remove, clear) and toString go straight to the wrapped map. The key and entry sets are filtered
 * through SetUtils.filter with a NullKeyFilter. Value lookups and the values view walk that
 * filtered entry set, so they agree on which entries exist.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** Map view that hides a null key of the wrapped map. */
public final class NullKeyFreeMap<K, V> implements Map<K, V> {
    /**
     * Backing map that every write reaches unchanged; it may hold a null key that the reads here
     * leave out.
     */
    public final Map<K, V> delegate;

    public NullKeyFreeMap(Map<K, V> delegate) {
        this.delegate = delegate;
    }

    /**
     * Walks the filtered entry set, so a value stored only under the null key is not found; for
     * example, a wrapped map {null=a} gives false for "a". A null argument matches null values by
     * identity, and any other argument is compared with its own equals.
     */
    public final boolean containsValueOrNull(Object value) {
        Iterator<Entry<K, V>> iterator = entrySet().iterator();
        if (value == null) {
            while (iterator.hasNext()) {
                if (iterator.next().getValue() == null) {
                    return true;
                }
            }
            return false;
        }
        while (iterator.hasNext()) {
            if (value.equals(iterator.next().getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void clear() {
        delegate.clear();
    }

    @Override
    public final boolean containsKey(Object key) {
        // A null key reports absent even when the wrapped map holds one.
        return (key != null) && delegate.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object value) {
        return containsValueOrNull(value);
    }

    @Override
    public final Set<Entry<K, V>> entrySet() {
        return SetUtils.filter(delegate.entrySet(), new NullKeyFilter(1));
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj != null) && DialogParcelUtils.mapEquals(this, obj);
    }

    @Override
    public final V get(Object key) {
        // Returns null for a null key without consulting the wrapped map.
        return (key == null) ? null : delegate.get(key);
    }

    @Override
    public final int hashCode() {
        // Hashes only the filtered entries, so a null-key entry adds nothing.
        return SetUtils.hashCodeOf(entrySet());
    }

    @Override
    public final boolean isEmpty() {
        // For example, a wrapped map {null=1} has size 1 and contains null, so this view is empty.
        return delegate.isEmpty() || ((delegate.size() == 1) && delegate.containsKey(null));
    }

    @Override
    public final Set<K> keySet() {
        return SetUtils.filter(delegate.keySet(), new NullKeyFilter(0));
    }

    @Override
    public final V put(K key, V value) {
        return delegate.put(key, value);
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        delegate.putAll(map);
    }

    @Override
    public final V remove(Object key) {
        return delegate.remove(key);
    }

    @Override
    public final int size() {
        // For example, a wrapped map {null=a, k=b} has size 2 and holds null, so 1 is reported.
        return delegate.size() - (delegate.containsKey(null) ? 1 : 0);
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }

    @Override
    public final Collection<V> values() {
        // The entry view is fetched once per values() call, and removal through the values
        // iterator is passed on to the entry iterator.
        final Set<Entry<K, V>> entries = entrySet();
        return new AbstractCollection<V>() {
            @Override
            public Iterator<V> iterator() {
                final Iterator<Entry<K, V>> iterator = entries.iterator();
                return new Iterator<V>() {
                    @Override
                    public boolean hasNext() {
                        return iterator.hasNext();
                    }

                    @Override
                    public V next() {
                        return iterator.next().getValue();
                    }

                    @Override
                    public void remove() {
                        iterator.remove();
                    }
                };
            }

            @Override
            public int size() {
                // Size comes from the outer map, which already discounts the null key.
                return NullKeyFreeMap.this.size();
            }
        };
    }

}
