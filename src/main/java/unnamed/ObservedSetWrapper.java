/*
 * Wraps a set so that each successful addition or removal is reported to an optional change
 * listener, while queries go straight to the delegate. The bulk operations are built from the
 * single-element add and remove. Each changed element therefore fires one callback and unchanged
 * ones fire none. clear and retainAll walk the wrapper's own iterator to find the elements to
 * report. With a null listener, the wrapper acts like the plain delegate.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ObservedSetWrapper implements Set, Evaluable {
    public final Set delegate;
    public final CollectionContext changeListener;

    /**
     * Takes a HashSet, which satisfies the AbstractCollection cast that iterator() applies to the
     * delegate.
     */
    public ObservedSetWrapper(final HashSet delegate, final CollectionContext changeListener) {
        this.delegate = delegate;
        this.changeListener = changeListener;
    }

    @Override
    public boolean add(final Object o) {
        // A duplicate makes the delegate return false, so no callback fires for it.
        final boolean added = this.delegate.add(o);
        if (added && this.changeListener != null) {
            this.changeListener.onAdded(o);
        }
        return added;
    }

    @Override
    public boolean addAll(final Collection c) {
        boolean modified = false;
        for (final Object e : c) {
            final boolean added = this.add(e);
            // The result is true once any element was new, and an empty argument returns false.
            if (!modified && added) {
                modified = true;
            }
        }
        return modified;
    }

    @Override
    public void clear() {
        if (this.changeListener != null) {
            // Each element is reported while the delegate still holds it, and only then is the
            // delegate emptied.
            final ViewIterator it = (ViewIterator) this.iterator();
            while (it.delegateIterator.hasNext()) {
                this.changeListener.onRemoved(it.next());
            }
        }
        this.delegate.clear();
    }

    @Override
    public boolean contains(final Object o) {
        return this.delegate.contains(o);
    }

    @Override
    public boolean containsAll(final Collection c) {
        return this.delegate.containsAll(c);
    }

    @Override
    public CollectionContext evaluate() {
        // Returns null when the wrapper was built without a listener.
        return this.changeListener;
    }

    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new ViewIterator((AbstractCollection) this.delegate, this.changeListener);
    }

    @Override
    public boolean remove(final Object o) {
        final boolean removed = this.delegate.remove(o);
        if (removed && this.changeListener != null) {
            this.changeListener.onRemoved(o);
        }
        return removed;
    }

    @Override
    public boolean removeAll(final Collection c) {
        boolean modified = false;
        for (final Object e : c) {
            final boolean removed = this.remove(e);
            if (!modified && removed) {
                modified = true;
            }
        }
        return modified;
    }

    @Override
    public boolean retainAll(final Collection c) {
        // Elements to drop are gathered first and removed afterwards, so the delegate is not
        // changed mid-iteration. Going through removeAll also fires a removal callback for each
        // one.
        final ArrayList garbage = new ArrayList();
        final ViewIterator it = (ViewIterator) this.iterator();
        while (it.delegateIterator.hasNext()) {
            final Object next = it.next();
            if (!c.contains(next)) {
                garbage.add(next);
            }
        }
        return this.removeAll(garbage);
    }

    @Override
    public int size() {
        return this.delegate.size();
    }

    @Override
    public Object[] toArray() {
        return this.delegate.toArray();
    }

    @Override
    public Object[] toArray(final Object[] a) {
        return this.delegate.toArray(a);
    }
}
