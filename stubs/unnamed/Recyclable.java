// Stand-in for a library callback.
package unnamed;

public interface Recyclable {
    void recycle();
}
