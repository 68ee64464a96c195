// Stand-in for CameraX monitor of pending requests.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class RequestMonitor {
    public final Set pending = new HashSet();
}
