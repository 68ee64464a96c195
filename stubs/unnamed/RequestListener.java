// Stand-in for CameraX's capture result listener with its pending matchers.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class RequestListener {
    public final Set pendingMatchers = new HashSet();
}
