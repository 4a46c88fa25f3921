/*
 * Puts several iterators behind one Iterator type, with behavior picked by a mode fixed in the
 * constructor. Mode 0 yields each entry's value, modes 1 to 4 pass elements through unchanged, and
 * any mode outside 0 to 4 wraps each String element in a StringResult. hasNext() always delegates.
 * remove() throws UnsupportedOperationException in modes 1 to 4 and delegates in every other mode.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzau;

import java.util.Iterator;
import java.util.Map;

public final class ValueIterator implements Iterator {
    public final int mode;
    public final Iterator delegate;
    
    /**
     * Iterates the keys of the source's map field in mode 2, so remove() is refused with a
     * message.
     */
    public ValueIterator(final zzau source) {
        this.mode = 2;
        this.delegate = source.a.keySet().iterator();
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            default: {
                // Elements must be Strings. For example, mode 5 over an iterator yielding "a"
                // returns a StringResult built from "a".
                return new StringResult((String) this.delegate.next());
            }
            case 1: {
                return this.delegate.next();
            }
            case 2: {
                return this.delegate.next();
            }
            case 3: {
                return this.delegate.next();
            }
            case 4: {
                return this.delegate.next();
            }
            case 0: {
                // The delegate must yield Map.Entry objects, as an entry set's iterator does;
                // other elements throw ClassCastException.
                return ((Map.Entry)this.delegate.next()).getValue();
            }
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            default: {
                return this.delegate.hasNext();
            }
            case 0: {
                return this.delegate.hasNext();
            }
            case 1: {
                return this.delegate.hasNext();
            }
            case 2: {
                return this.delegate.hasNext();
            }
            case 3: {
                return this.delegate.hasNext();
            }
            case 4: {
                return this.delegate.hasNext();
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            default: {
                this.delegate.remove();
                return;
            }
            case 0: {
                this.delegate.remove();
                return;
            }
            case 1: {
                throw new UnsupportedOperationException();
            }
            case 2: {
                throw new UnsupportedOperationException("Remove not supported");
            }
            case 3: {
                throw new UnsupportedOperationException();
            }
            case 4: {
                throw new UnsupportedOperationException();
            }
        }
    }
    
    public ValueIterator(final SourceList list) {
        this.mode = 3;
        this.delegate = list.items.iterator();
    }
    
    public ValueIterator(final ValueList list) {
        this.mode = 4;
        this.delegate = list.items.iterator();
    }
    
    public ValueIterator(final ReadOnlyList list) {
        this.mode = 1;
        this.delegate = list.delegate.iterator();
    }
    
    /**
     * Accepts any mode, including 0 for an entry-set iterator. Mode 5 stores the iterator
     * unchecked, so a null there fails only on first use, while every other mode rejects null at
     * once.
     */
    public ValueIterator(final Iterator iterator, final int n) {
        this.mode = n;
        switch (n) {
            case 5: {
                this.delegate = iterator;
                return;
            }
            default: {
                // null check
                iterator.getClass();
                this.delegate = iterator;
                return;
            }
        }
    }
}
