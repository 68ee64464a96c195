/*
 * Keeps key-value entries in a doubly linked list in insertion order and tracks its live iterators
 * weakly so removals can be reported to them. find walks the list from head. remove unlinks an
 * entry after notifying each tracked iterator. equals, hashCode and toString walk the entries
 * through iterator, which registers each new iterator. Callers append by linking a new LinkedEntry
 * at the tail and incrementing size themselves.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable {
    /**
     * Keys are the live iterators and values are always Boolean.FALSE. Weak keys let an abandoned
     * iterator be collected without being removed explicitly.
     */
    public final WeakHashMap iterators = new WeakHashMap();
    public LinkedEntry head;
    public LinkedEntry tail;
    /**
     * Count of linked entries: remove decrements it, and code that appends must increment it.
     */
    public int size = 0;

    /**
     * Linear scan from head using entry.key.equals(key). Returns the first match or null, so a
     * lookup costs O(n).
     */
    public LinkedEntry find(Object key) {
        LinkedEntry entry = this.head;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    public Object remove(Object key) {
        LinkedEntry newHead;
        LinkedEntry removed = find(key);
        LinkedEntry newTail;
        if (removed == null) {
            return null;
        }
        this.size--;
        WeakHashMap weakHashMap = this.iterators;
        // Iterators are told about the removal before the links change, so they still see the
        // entry's next and previous pointers.
        if (!weakHashMap.isEmpty()) {
            Iterator it = weakHashMap.keySet().iterator();
            while (it.hasNext()) {
                RemovalListener listener = (RemovalListener) it.next();
                listener.onEntryRemoved(removed);
            }
        }
        // With no previous entry the next one becomes head, and with no next entry the previous
        // one becomes tail. Removing B from A<->B<->C gives A<->C. Removing the only entry leaves
        // both head and tail null.
        LinkedEntry previous = removed.previous;
        LinkedEntry next = removed.next;
        if (previous != null) {
            previous.next = next;
            newHead = this.head;
        } else {
            newHead = next;
        }
        this.head = newHead;
        if (next != null) {
            next.previous = previous;
            newTail = this.tail;
        } else {
            newTail = previous;
        }
        this.tail = newTail;
        // Clearing the removed entry's links detaches it from the list entirely.
        removed.next = null;
        removed.previous = null;
        return removed.value;
    }

    /**
     * Equal only to another SafeIterableMap of the same size whose entries are pairwise equal in
     * list order, so the same pairs in a different order compare unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap safeIterableMap = (SafeIterableMap) obj;
        if (this.size != safeIterableMap.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = safeIterableMap.iterator();
        EntryIterator first;
        while (true) {
            first = (EntryIterator) it;
            if (!first.hasNext()) {
                break;
            }
            EntryIterator second = (EntryIterator) it2;
            if (!second.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) first.next();
            Object next = second.next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        // True only when both iterators run out at the same time.
        return (first.hasNext() || ((EntryIterator) it2).hasNext()) ? false : true;
    }

    /**
     * Sum of the entry hash codes, so it does not depend on order; an empty map hashes to 0.
     */
    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (true) {
            EntryIterator entryIterator = (EntryIterator) it;
            if (!entryIterator.hasNext()) {
                return i;
            }
            i += ((Map.Entry) entryIterator.next()).hashCode();
        }
    }

    /**
     * Each call builds an iterator from the current head and tail and registers it, so later
     * removals reach it.
     */
    @Override
    public final Iterator iterator() {
        EntryIterator entryIterator = new EntryIterator(this.head, this.tail, (byte) 0);
        this.iterators.put(entryIterator, Boolean.FALSE);
        return entryIterator;
    }

    /**
     * Formats as [e1, e2] using each entry's toString, with a separator only between entries; an
     * empty map gives [].
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (true) {
            EntryIterator entryIterator = (EntryIterator) it;
            if (!entryIterator.hasNext()) {
                return sb.append("]").toString();
            }
            sb.append(((Map.Entry) entryIterator.next()).toString());
            if (entryIterator.hasNext()) {
                sb.append(", ");
            }
        }
    }
}
