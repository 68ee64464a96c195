// Stand-in for a library listener of progress changes.
package unnamed;

public interface ProgressListener {
    void onProgressChanged(int id, float progress);
}
