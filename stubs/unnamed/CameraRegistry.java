// Stand-in for CameraX's camera repository with its release future.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class CameraRegistry {
    public final Object lock = new Object();
    public final Set cameras = new HashSet();
    public ResultCallback2 releaseCompleter;
    public Object releaseFuture;
}
