/*
 * Serves as the iterator for several views of a map of collections, with mode choosing the
 * behaviour of each method. The owner and current fields change meaning by mode: in entry and key
 * walks current holds what next last returned, in a MapNode walk it holds the collection seen at
 * construction, and for a plain collection it holds a CollectionContext while owner holds the last
 * element. Removals in modes 0 to 2 subtract the removed values from a SizeTracker's totalSize.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class ViewIterator implements Iterator
{
    // 0: map entries, 1: map keys, 2: wrapped collection, 3: plain collection
    public final int mode;
    public Object owner;
    public final Iterator delegate;
    public Object current;

    /**
     * Records the backing collection at construction; checkForComodification later compares the
     * MapNode's delegate against it.
     */
    public ViewIterator(MapNode map)
    {
        this.mode = 2;
        this.owner = map;
        Collection c = map.delegate;
        this.current = c;
        this.delegate = c instanceof List ? ((List) c).listIterator() : c.iterator();
    }

    /**
     * The supplied ListIterator should come from map.delegate, because the comodification check
     * compares against that collection.
     */
    public ViewIterator(MapNode map, ListIterator iterator)
    {
        this.mode = 2;
        this.owner = map;
        this.current = map.delegate;
        this.delegate = iterator;
    }

    /**
     * owner stays null until next is called, and remove checks it before notifying the context.
     */
    public ViewIterator(AbstractCollection c, CollectionContext context)
    {
        this.mode = 3;
        this.delegate = c.iterator();
        this.current = context;
    }

    public ViewIterator(MultimapHolder multimap, Iterator iterator)
    {
        this.mode = 1;
        this.owner = multimap;
        this.delegate = iterator;
    }

    /**
     * Iterates the submap's entry set directly, so removals here change that map.
     */
    public ViewIterator(MapEntryHolder map)
    {
        this.mode = 0;
        this.owner = map;
        this.delegate = map.submap.entrySet().iterator();
    }

    /**
     * refreshIfEmpty runs first; the check then compares object identity, so replacing the
     * delegate collection trips it while changing its contents does not.
     */
    public void checkForComodification()
    {
        MapNode abstractMultimap = (MapNode) this.owner;
        abstractMultimap.refreshIfEmpty();
        if (abstractMultimap.delegate != this.current) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext()
    {
        switch (this.mode)
        {
            case 0:
                return this.delegate.hasNext();
            case 1:
                return this.delegate.hasNext();
            case 2:
                checkForComodification();
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final Object next()
    {
        switch (this.mode)
        {
            case 0:
                Map.Entry entry = (Map.Entry) this.delegate.next();
                // The entry's collection is kept so remove can clear it and adjust totalSize after
                // the entry is removed.
                this.current = (Collection) entry.getValue();
                return ((MapEntryHolder) this.owner).wrapEntry(entry);
            case 1:
                entry = (Map.Entry) this.delegate.next();
                // Keeps the whole entry, not just the key, so remove can reach its value
                // collection.
                this.current = entry;
                return entry.getKey();
            case 2:
                checkForComodification();
                return this.delegate.next();
            default:
                // remember the last returned element for remove()
                return this.owner = this.delegate.next();
        }
    }

    @Override
    public final void remove()
    {
        boolean hasCurrent;
        switch (this.mode)
        {
            case 0:
                // current is null before the first next and after each remove, so a second remove
                // without next throws.
                hasCurrent = this.current != null;
                if (!hasCurrent) {
                    throw new IllegalStateException("no calls to next() since the last call to remove()");
                }

                // The entry leaves the map, then totalSize drops by its collection's size before
                // the collection is cleared: removing a key with 3 values lowers totalSize by 3.
                this.delegate.remove();
                SizeTracker abstractMapBasedMultimap = ((MapEntryHolder) this.owner).sizeTracker;
                int size = ((Collection) this.current).size();
                abstractMapBasedMultimap.totalSize -= size;
                ((Collection) this.current).clear();
                this.current = null;
                break;
            case 1:
                Map.Entry entry = (Map.Entry) this.current;
                hasCurrent = entry != null;
                if (!hasCurrent) {
                    throw new IllegalStateException("no calls to next() since the last call to remove()");
                }

                // Same bookkeeping as mode 0, with the collection taken from the stored entry.
                Collection collection = (Collection) entry.getValue();
                this.delegate.remove();
                SizeTracker abstractMapBasedMultimap2 = ((MultimapHolder) this.owner).sizeTracker;
                int size2 = collection.size();
                abstractMapBasedMultimap2.totalSize -= size2;
                collection.clear();
                this.current = null;
                break;
            case 2:
                this.delegate.remove();
                MapNode abstractMapBasedMultimap3 = (MapNode) this.owner;
                // Each removal deletes one value, so totalSize drops by exactly 1 before
                // removeIfEmpty is called on the MapNode.
                abstractMapBasedMultimap3.sizeTracker.totalSize -= 1;
                abstractMapBasedMultimap3.removeIfEmpty();
                break;
            default:
                this.delegate.remove();
                CollectionContext collectionPropertiesSupplier = (CollectionContext) this.current;
                // With no context or no element returned yet, the element is removed but no one is
                // notified.
                if (collectionPropertiesSupplier == null || this.owner == null) {
                    return;
                }
                collectionPropertiesSupplier.onRemoved(this.owner);
                break;
        }
    }
}
