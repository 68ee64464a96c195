// Stand-in for a library callback.
package unnamed;

public interface ClosableResource {
    void close();
}
