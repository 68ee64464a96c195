package unnamed;

import java.util.Iterator;

/**
 * An iterator over a SafeIterableMap that stays valid when the node it stands on is removed. While
 * beforeStart is true, iteration has not started, or has restarted, and next() returns the head.
 */
public final class NodeIterator extends SupportRemoval implements Iterator {
    public Node current;
    public final SafeIterableMap owner;
    public boolean beforeStart;

    public NodeIterator(SafeIterableMap map) {
        this.owner = map;
        this.beforeStart = true;
    }

    @Override
    public final void updateAfterRemoval(Node node) {
        Node last = this.current;
        if (node == last) {
            // Steps back to the removed node's predecessor so next() continues with its successor.
            // With no predecessor, iteration restarts at the head.
            this.current = last.previous;
            this.beforeStart = this.current == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.beforeStart) {
            if (this.owner.head == null) {
                return false;
            }
        } else {
            Node node = this.current;
            if (node == null || node.next == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object next() {
        if (this.beforeStart) {
            this.beforeStart = false;
            this.current = this.owner.head;
        } else {
            Node node = this.current;
            // Past the last node this yields null.
            this.current = node != null ? node.next : null;
        }
        return this.current;
    }
}
