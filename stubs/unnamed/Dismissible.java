// Stand-in for a library callback.
package unnamed;

public interface Dismissible {
    void dismiss(boolean animate);
}
