// Stand-in for CameraX's holder of result listeners.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ListenerHost {
    public final Set listeners = new HashSet();

    public void removeListener(ResultListener listener) {
        listeners.remove(listener);
    }
}
