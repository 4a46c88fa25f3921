/*
 * Iterator over a LinkedNodeList's nodes that survives removal of the node it last returned.
 * isFirst means iteration is before the head, and current is the last node returned. When current
 * is removed, onRemoved steps back to its previous node, or to the start if there is none. The
 * following next() then returns the removed node's successor, or the new head.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator extends RemovalListener implements Iterator {
    public LinkedNode current;
    public boolean isFirst;
    public final LinkedNodeList linkedNodeList;

    public LinkedNodeIterator(LinkedNodeList linkedNodeList) {
        this.linkedNodeList = linkedNodeList;
        this.isFirst = true;
    }

    @Override
    public final void onRemoved(LinkedNode node) {
        if (node == this.current) {
            LinkedNode previous = node.previous;
            this.current = previous;
            this.isFirst = previous == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.isFirst) {
            if (this.linkedNodeList.head != null) {
                return true;
            }
            return false;
        }
        LinkedNode node = this.current;
        if (node == null || node.next == null) {
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        if (this.isFirst) {
            this.isFirst = false;
            this.current = this.linkedNodeList.head;
        } else {
            LinkedNode node = this.current;
            // Past the end, current becomes null and next returns null rather than throwing.
            this.current = node != null ? node.next : null;
        }
        return this.current;
    }
}
