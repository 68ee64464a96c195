// Stand-in for CameraX task that refreshes and detaches lifecycle bindings.
package unnamed;

import java.util.Set;

public class CameraSession {
    public LifecycleCallbacks callbacks;
    public Set keys;

    public void refresh() {
    }
}
