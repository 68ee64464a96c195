// Stand-in for a relay from a mediator source to the mediator.
package unnamed;

public final class ObserverRelay {
    public final SourceMediator mediator;
    public final byte kind;

    public ObserverRelay(SourceMediator mediator, byte kind) {
        this.mediator = mediator;
        this.kind = kind;
    }
}
