// Stand-in for a library callback.
package unnamed;

public interface Finishable {
    void finish();
}
