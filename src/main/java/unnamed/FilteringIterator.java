/*
 * A lazily computed iterator that yields only those source elements that pass a test, with the
 * test chosen by kind. Kind 0 keeps the elements an ElementFilter accepts. Kind 1 walks the first
 * set of a SetIntersectionView and keeps the elements contained in its second set. hasNext fetches
 * ahead through computeNext and caches the element in next, while state records whether a value is
 * ready, used up or still to be fetched.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator extends UnsupportedIterator {
    public Object next;
    /**
     * The code sets this to 1 once an element is cached, 2 after next consumes it, 3 when the
     * source runs out, and 4 while computeNext runs.
     */
    public int state = 2;
    public int kind;
    public Iterator source;
    public Object filter;

    public FilteringIterator() {
        super(0);
    }

    public final Object computeNext() {
        Object nextIfAvailable;
        Object nextIfAvailable2;
        switch (this.kind) {
            case 0:
                do {
                    Iterator it = this.source;
                    if (it.hasNext()) {
                        nextIfAvailable = it.next();
                    } else {
                        nextIfAvailable = null;
                        // Setting the end marker inside computeNext is what makes hasNext report
                        // false; the null returned alongside it is discarded.
                        this.state = 3;
                        return nextIfAvailable;
                    }
                } while (!((ElementFilter) this.filter).apply(nextIfAvailable));
                return nextIfAvailable;
            default:
                do {
                    Iterator it2 = this.source;
                    if (it2.hasNext()) {
                        nextIfAvailable2 = it2.next();
                    } else {
                        nextIfAvailable2 = null;
                        this.state = 3;
                        return nextIfAvailable2;
                    }
                } while (!((SetIntersectionView) this.filter).second.contains(nextIfAvailable2));
                return nextIfAvailable2;
        }
    }

    @Override
    public final boolean hasNext() {
        int i = this.state;
        if (i == 4) {
            // Rejects re-entry while computeNext is running, for example a filter that calls back
            // into this same iterator.
            throw new IllegalStateException();
        }
        switch (StringUtils.ordinalOf(i)) {
            case 0:
                return true;
            case 1:
            default:
                // Set before computing, so that any re-entrant call hits the check above.
                this.state = 4;
                this.next = computeNext();
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
            case 2:
                return false;
        }
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Clears the cached element and forces the next hasNext call to fetch again.
            this.state = 2;
            Object obj = this.next;
            this.next = null;
            return obj;
        }
        throw new NoSuchElementException();
    }

    public FilteringIterator(SetIntersectionView view) {
        this();
        this.kind = 1;
        this.filter = view;
        this.source = view.first.iterator();
    }

    public FilteringIterator(Iterator it, ElementFilter predicate) {
        this();
        this.kind = 0;
        this.source = it;
        this.filter = predicate;
    }
}
