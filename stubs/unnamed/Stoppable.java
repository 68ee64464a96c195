// Stand-in for a library callback.
package unnamed;

public interface Stoppable {
    void stop();
}
