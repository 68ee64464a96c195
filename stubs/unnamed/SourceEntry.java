// Stand-in for lifecycle's MediatorLiveData source entry.
package unnamed;

public final class SourceEntry {
    public final ResultDispatcher source;
    public final SourceObserver observer;

    public SourceEntry(ResultDispatcher source, SourceObserver observer) {
        this.source = source;
        this.observer = observer;
    }
}
