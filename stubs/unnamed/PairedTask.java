// Stand-in for the lifecycle library's step that adds a source to a MediatorLiveData.
package unnamed;

public class PairedTask implements Runnable {
    public final MediatorLiveData mediator;
    public final ResultProcessor source;
    public final byte kind;

    public PairedTask(MediatorLiveData mediator, ResultProcessor source, byte kind) {
        this.mediator = mediator;
        this.source = source;
        this.kind = kind;
    }

    /** Appends the source to the mediator's map unless it is there already. */
    @Override
    public void run() {
        SafeIterableMap map = mediator.observers;
        if (map.find(source) != null) return;
        // Never plugs the new source in; MediatorLiveData.addSource does so while it has active
        // observers.
        LinkedEntry added = new LinkedEntry(source, new ObserverWrapper(source, null));
        map.size++;
        if (map.tail == null) {
            map.head = added;
        } else {
            map.tail.next = added;
            added.previous = map.tail;
        }
        map.tail = added;
    }
}
