// Stand-in for a library callback.
package unnamed;

public interface Disposable {
    void dispose();
}
