/*
 * Exposes an a81 as a read-only List. Reads and size are forwarded to the delegate, while g and
 * AbstractList's default mutators throw UnsupportedOperationException. Iteration goes through
 * ValueIterator and TypedListIterator, both built on this view.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyList extends AbstractList implements a81, RandomAccess {

    public final a81 delegate;

    public ReadOnlyList(a81 list) {
        this.delegate = list;
    }

    /**
     * Returns this view rather than the delegate, so callers stay behind the read-only wrapper.
     */
    @Override
    public final a81 U() {
        return this;
    }

    @Override
    public final Object b0(int i) {
        return delegate.b0(i);
    }

    @Override
    public final void g(ByteSequence byteString) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object get(int i) {
        // Casts each element to String, so an element of any other type fails here with
        // ClassCastException.
        return (String) delegate.get(i);
    }

    @Override
    public Iterator iterator() {
        return new ValueIterator(this);
    }

    @Override
    public ListIterator listIterator(int i) {
        return new TypedListIterator(this, i);
    }

    @Override
    public final List r() {
        return delegate.r();
    }

    @Override
    public final int size() {
        return delegate.size();
    }
}
