// Stand-in for CameraX's listener set with each listener's executor.
package unnamed;

import android.util.ArrayMap;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ListenerRegistry {
    public final Set listeners = new HashSet();
    public final Map listenerExecutors = new ArrayMap();
    public final Map executors = listenerExecutors;
}
