// Stand-in for a library callback.
package unnamed;

public interface Listener {
    void dispatch(Listener listener);
}
