// Stand-in for lifecycle's MediatorLiveData: its sources and active observer count.
package unnamed;

public final class SourceMediator {
    public final SafeIterableMap sources = new SafeIterableMap();
    public int activeObservers;
}
