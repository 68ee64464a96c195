// Stand-in for the lifecycle library's MediatorLiveData.Source.
package unnamed;

public class ObserverWrapper implements ResultSink {
    public final ResultProcessor source;
    public final ResultSink observer;

    public ObserverWrapper(ResultProcessor source, ResultSink observer) {
        this.source = source;
        this.observer = observer;
    }

    public void plug() {
        source.plug(this);
    }

    @Override
    public void onChanged(Object value) {
        // Forwards every value; the library's source skips versions already delivered.
        if (observer != null) observer.onChanged(value);
    }
}
