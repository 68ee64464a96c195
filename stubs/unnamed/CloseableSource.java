// Stand-in for a closeable resource wrapped by a guard.
package unnamed;

public interface CloseableSource {
    void close();
}
