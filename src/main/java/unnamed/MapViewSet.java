/*
 * A live Set view over one of two map types, with kind fixing the view. Kind 0 views a
 * TreeMapDelegate's entries, kind 1 its keys, and any other kind a SortedMapDelegate's entries.
 * Every query and removal goes straight to the backing map, so the view and map change together.
 * Only the SortedMapDelegate entry view supports add.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapViewSet extends AbstractSet {
    public final AbstractMap map;
    /**
     * 0 and 1 require map to be a TreeMapDelegate and any other value requires a
     * SortedMapDelegate; a mismatch throws ClassCastException on first use.
     */
    public final int kind;

    public MapViewSet(AbstractMap map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final boolean contains(Object o) {
        boolean result = false;
        switch (kind) {
            case 0:
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    TreeMapDelegate map = (TreeMapDelegate) this.map;
                    Object key = entry.getKey();
                    TreeNode p = null;
                    // A null key never matches, and a key the tree can't compare
                    // (ClassCastException from find) counts as absent rather than failing.
                    if (key != null) {
                        try {
                            p = map.find(key, false);
                        } catch (ClassCastException e) {
                            p = null;
                        }
                    }
                    // Matches when the node exists and its value is the same object as the entry's
                    // or equals it; e.g. a node holding null matches only an entry whose value is
                    // null.
                    if (!(p == null || (p.value != entry.getValue() && (p.value == null || !p.value.equals(entry.getValue()))))) {
                        result = true;
                    }
                }
                return result;
            case 1:
                return ((TreeMapDelegate) map).containsKey(o);
            default:
                // Unlike kind 0, there is no instanceof check here, so a non-entry argument throws
                // ClassCastException.
                Map.Entry entry = (Map.Entry) o;
                Object key = entry.getKey();
                Object v = ((SortedMapDelegate) map).get(key);
                Object value = entry.getValue();
                return v == value || (v != null && v.equals(value));
        }
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 0:
                return new TreeNodeIterator((TreeMapDelegate) map, 0);
            case 1:
                return new TreeNodeIterator((TreeMapDelegate) map, 1);
            default:
                return new MapEntryIterator((SortedMapDelegate) map);
        }
    }

    @Override
    public boolean add(Object e) {
        switch (this.kind) {
            // Adding returns false when an equal entry is already present; otherwise putEntry
            // stores the pair, which can replace a different value held under the same key.
            case 2:
                boolean result = false;
                Map.Entry<Comparable, Object> entry = (Map.Entry<Comparable, Object>) e;
                if (!contains(e)) {
                    SortedMapDelegate map = (SortedMapDelegate) this.map;
                    Comparable key = entry.getKey();
                    Object value = entry.getValue();
                    map.putEntry(key, value);
                    result = true;
                }
                return result;
            default:
                // Kinds 0 and 1 fall to AbstractSet.add, which throws
                // UnsupportedOperationException.
                return super.add(e);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // Both tree views report the tree's count field, so keys and entries always have
                // the same size.
                return ((TreeMapDelegate) this.map).count;
            case 1:
                return ((TreeMapDelegate) this.map).count;
            default:
                return ((SortedMapDelegate) this.map).size();
        }
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                ((TreeMapDelegate) this.map).clear();
                return;
            case 1:
                ((TreeMapDelegate) this.map).clear();
                return;
            default:
                ((SortedMapDelegate) this.map).clear();
                return;
        }
    }

    @Override
    public final boolean remove(Object o) {
        switch (this.kind) {
            case 0:
                boolean z = false;
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    TreeMapDelegate map = (TreeMapDelegate) this.map;
                    Object key = entry.getKey();
                    TreeNode p = null;
                    if (key != null) {
                        try {
                            p = map.find(key, false);
                        } catch (ClassCastException e) {
                            p = null;
                        }
                    }
                    // An entry is removed only when its value matches too; a matching key with a
                    // different value leaves the map unchanged and returns false.
                    if (!(p == null || (p.value != entry.getValue() && (p.value == null || !p.value.equals(entry.getValue()))))) {
                        z = true;
                        map.removeInternal(p, true);
                    }
                }
                return z;
            case 1:
                boolean z2;
                TreeMapDelegate map2 = (TreeMapDelegate) this.map;
                TreeNode p = null;
                // The key view removes by key alone, with the same null and ClassCastException
                // handling as the lookups above.
                if (o != null) {
                    try {
                        p = map2.find(o, false);
                    } catch (ClassCastException e) {
                        p = null;
                    }
                }
                if (p != null) {
                    map2.removeInternal(p, true);
                    z2 = true;
                } else {
                    z2 = false;
                }
                return z2;
            default:
                Map.Entry entry2 = (Map.Entry) o;
                // The entry has to match both key and value before its key is removed from the
                // map.
                if (!contains(entry2)) {
                    return false;
                }
                ((SortedMapDelegate) this.map).remove(entry2.getKey());
                return true;
        }
    }
}
