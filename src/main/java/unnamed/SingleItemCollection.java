/*
 * Value that holds a list of Values but converts to boolean, int or string only when it has
 * exactly one item, delegating to that item. Any conversion on an empty or multi-item collection
 * throws IllegalStateException, and equality and hashing follow the list contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class SingleItemCollection extends Value implements Iterable {
    public final ArrayList items;

    public SingleItemCollection() {
        super();
        this.items = new ArrayList();
    }

    @Override
    public final boolean asBoolean() {
        ArrayList list = this.items;
        if(list.size() == 1) {
            // Example: with items [v] this returns v.asBoolean(), while [] or [v, w] falls through
            // to the throw.
            return ((Value)list.get(0)).asBoolean();
        }
        throw new IllegalStateException();
    }

    @Override
    public final int asInt() {
        ArrayList list = this.items;
        if(list.size() == 1) {
            return ((Value)list.get(0)).asInt();
        }
        throw new IllegalStateException();
    }

    @Override
    public final boolean equals(Object other) {
        if(other != this) {
            // Two collections are equal when their item lists hold equal elements in the same
            // order.
            if(other instanceof SingleItemCollection && ((SingleItemCollection)other).items.equals(this.items)) {
                return true;
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final String asString() {
        ArrayList list = this.items;
        if(list.size() == 1) {
            return ((Value)list.get(0)).asString();
        }

        throw new IllegalStateException();
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }
}
