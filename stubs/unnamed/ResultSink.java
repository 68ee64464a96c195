// Stand-in for the lifecycle library's Observer.
package unnamed;

public interface ResultSink {
    void onChanged(Object value);
}
