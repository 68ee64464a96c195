// Stand-in for arch-core's SafeIterableMap ascending (kind 0) and descending (kind 1) iterators.
package unnamed;

public class EntryIterator extends MapIterator {
    public LinkedEntry expectedEnd;
    public LinkedEntry nextEntry;
    public final byte kind;

    public EntryIterator(LinkedEntry start, LinkedEntry expectedEnd, byte kind) {
        this.expectedEnd = expectedEnd;
        this.nextEntry = start;
        this.kind = kind;
    }

    private LinkedEntry forward(LinkedEntry entry) {
        return kind == 0 ? entry.next : entry.previous;
    }

    private LinkedEntry backward(LinkedEntry entry) {
        return kind == 0 ? entry.previous : entry.next;
    }

    private LinkedEntry following() {
        if (nextEntry == expectedEnd || expectedEnd == null) return null;
        return forward(nextEntry);
    }

    @Override
    public void onEntryRemoved(LinkedEntry entry) {
        if (expectedEnd == entry && entry == nextEntry) {
            nextEntry = null;
            expectedEnd = null;
        }
        if (expectedEnd == entry) expectedEnd = backward(expectedEnd);
        if (nextEntry == entry) nextEntry = following();
    }

    @Override
    public boolean hasNext() {
        return nextEntry != null;
    }

    @Override
    public Object next() {
        LinkedEntry result = nextEntry;
        nextEntry = following();
        return result;
    }
}
