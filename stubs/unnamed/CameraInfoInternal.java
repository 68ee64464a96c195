// Stand-in for CameraX CameraInfoInternal: internal camera info with its camera state source.
package unnamed;

public interface CameraInfoInternal {
    StateSource getStateSource();

    /** The camera state's observable. */
    interface StateSource {
        void removeObserver(ResultSink observer);
    }
}
