// Stand-in for lifecycle's observer of one mediator source.
package unnamed;

public final class SourceObserver {
    public final ObserverRelay relay;

    public SourceObserver(ObserverRelay relay) {
        this.relay = relay;
    }
}
