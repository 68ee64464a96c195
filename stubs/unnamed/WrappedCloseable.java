// Stand-in for CameraX's ForwardingImageProxy (closes the source, then tells its listeners).
package unnamed;

import java.util.ArrayList;

public class WrappedCloseable implements CloseableSource {
    public final CloseableSource source;
    public final ArrayList<CloseListener> listeners = new ArrayList<>();

    public WrappedCloseable(CloseableSource source) {
        this.source = source;
    }

    /**
     * A listener added twice is called twice here, whereas ForwardingImageProxy keeps its
     * listeners in a set.
     */
    public void addCloseListener(CloseListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void close() {
        source.close();
        ArrayList<CloseListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (CloseListener listener : copy) {
            listener.onClose(this);
        }
    }
}
