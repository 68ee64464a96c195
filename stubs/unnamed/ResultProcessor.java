// Stand-in for the lifecycle library's MutableLiveData.
package unnamed;

public class ResultProcessor extends ResultDispatcher {
    /** Starts passing this source's values to the wrapper. */
    public void plug(ObserverWrapper wrapper) {
        register(wrapper);
    }

    public void unplug(ObserverWrapper wrapper) {
        unregister(wrapper);
    }
}
